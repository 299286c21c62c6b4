package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Null-safe equality and the lateinit failure, as Kotlin's intrinsics. */
public final class Objects2 {
    private Objects2() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Always throws: the lateinit property was read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
