/*
 * Stand-in for ML Kit's entry point (the scanner's library can't be had here): initialize only
 * records that it ran.
 */
package com.google.mlkit.common;

import android.content.Context;

public final class MlKit {
    /** The context ML Kit was last initialized with, or null. */
    public static volatile Context initializedWith;

    private MlKit() {
    }

    public static void initialize(Context context) {
        initializedWith = context;
    }
}
