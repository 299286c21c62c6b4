/*
 * Holds one Bitmap for reuse and remembers its owning pool; recycle hands the entry back to that
 * pool.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapPoolEntry extends PoolableItem
{
    public Bitmap bitmap;
    public final BitmapPool pool;

    public BitmapPoolEntry(BitmapPool pool)
    {
        this.pool = pool;
    }

    @Override
    public final void reset()
    {
        // Dropping the reference means a reused entry does not carry the previous bitmap.
        bitmap = null;
        state = 0;
        timestamp = 0L;
        inUse = false;
    }

    @Override
    public final void recycle()
    {
        pool.release(this);
    }
}
