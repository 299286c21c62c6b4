package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import kotlin.io.FilesKt;

/** Whole-file text I/O and recursive delete, as Kotlin's kotlin.io file functions. */
public final class FileUtils {
    private FileUtils() {
    }

    public static String readString(File file) {
        return FilesKt.readText(file, StandardCharsets.UTF_8);
    }

    public static void writeString(File file, String text) {
        FilesKt.writeText(file, text, StandardCharsets.UTF_8);
    }

    public static ArrayList readLines(File file) {
        return new ArrayList(FilesKt.readLines(file, StandardCharsets.UTF_8));
    }

    public static boolean deleteRecursively(File file) {
        return FilesKt.deleteRecursively(file);
    }
}
