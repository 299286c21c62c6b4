package unnamed;

import android.util.LruCache;

/** An LRU cache of coders that makes the coder for a key it does not hold. */
public final class ResourceCache extends LruCache<CoderKey, CharsetCoder> {
    public ResourceCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected CharsetCoder create(CoderKey key) {
        return new CharsetCoder();
    }
}
