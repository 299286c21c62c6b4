package unnamed;

/** Facts about the runtime the code runs on. */
public final class PlatformInfo {
    private PlatformInfo() {
    }

    /** True on an Android device (its VM calls itself Dalvik), false on a desktop JVM. */
    public static boolean isAndroid() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }
}
