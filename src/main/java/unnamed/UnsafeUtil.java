package unnamed;

import java.lang.reflect.Field;

/** sun.misc.Unsafe for the UTF-8 codec: whether it is there, and raw byte-array writes. */
public final class UnsafeUtil {
    private static final sun.misc.Unsafe UNSAFE = loadUnsafe();
    public static final boolean hasUnsafe = UNSAFE != null;
    /** Whether the CPU handles unaligned memory access (x86 and 64-bit Arm do). */
    public static final boolean unalignedAccess =
            System.getProperty("os.arch", "").matches("amd64|x86_64|x86|i[3-6]86|aarch64|arm64");
    private static final long BYTE_ARRAY_BASE = hasUnsafe ? UNSAFE.arrayBaseOffset(byte[].class) : 0;

    private UnsafeUtil() {
    }

    /** Writes value at offset, counted from the first element of target. */
    public static void putByte(byte[] target, long offset, byte value) {
        UNSAFE.putByte(target, BYTE_ARRAY_BASE + offset, value);
    }

    private static sun.misc.Unsafe loadUnsafe() {
        try {
            Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (sun.misc.Unsafe) field.get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
