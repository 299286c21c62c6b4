/*
 * Stand-in for the media library's merged function class (no registry here serves that library);
 * the int is its case index. Case 11, the one AppCodecHub uses, turns a cue message into a Bundle
 * that carries its text.
 */
package unnamed;

import android.os.Bundle;

public final class BundleConverter {
    public final int index;

    public BundleConverter(int index) {
        this.index = index;
    }

    public Object apply(Object message) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("text", message instanceof CharSequence ? (CharSequence) message : String.valueOf(message));
        return bundle;
    }
}
