package unnamed;

import kotlin.text.StringsKt;

/** The string helpers, as Kotlin's kotlin.text functions. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static String removePrefix(String text, String prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String concat(String first, Object second) {
        return first + second;
    }

    /** The text after the last delimiter, or the fallback when there is none. */
    public static String substringAfterLastOr(String text, char delimiter, String fallback) {
        return StringsKt.substringAfterLast(text, delimiter, fallback);
    }

    /** The first maxLength characters. */
    public static String truncate(int maxLength, String text) {
        return StringsKt.take(text, maxLength);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean containsChar(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /** Index of c from start, or -1; mask is the Kotlin default-argument mask and is not read. */
    public static int indexOf(CharSequence text, char c, int start, int mask) {
        return StringsKt.indexOf(text, c, start, false);
    }
}
