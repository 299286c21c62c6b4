package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/** List and set factories and the collection helpers, as Kotlin's kotlin.collections. */
public final class ListUtils {
    public static final Set EMPTY_SET = Collections.emptySet();

    private ListUtils() {
    }

    /** A read-only set keeping the given order. */
    public static Set toSet(Object[] elements) {
        return Collections.unmodifiableSet(new LinkedHashSet(Arrays.asList(elements)));
    }

    public static Set toSet(Collection elements) {
        return Collections.unmodifiableSet(new LinkedHashSet(elements));
    }

    /** A read-only list of the elements. */
    public static List listOf(Object[] elements) {
        return Collections.unmodifiableList(Arrays.asList(elements));
    }

    /** A list view of the array. */
    public static List asList(Object[] elements) {
        return Arrays.asList(elements);
    }

    /** The first element, or null for an empty list. */
    public static Object first(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** A new list: the collection, then the element. */
    public static List plus(Object element, Collection collection) {
        return CollectionsKt.plus(collection, element);
    }

    public static List toList(Iterable elements) {
        return CollectionsKt.toList(elements);
    }

    public static int sizeOrDefault(Iterable elements, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(elements, fallback);
    }

    /**
     * Joins the elements with the separator between them, then the prefix before and the postfix
     * after; null keeps its default ("" and "", elements by toString). mask is Kotlin's
     * default-argument mask and is not read.
     */
    public static String joinToString(Iterable elements, String separator, String prefix, String postfix,
            Object transform, int mask) {
        StringBuilder out = new StringBuilder(prefix == null ? "" : prefix);
        String between = "";
        for (Object element : elements) {
            out.append(between).append(element);
            between = separator;
        }
        return out.append(postfix == null ? "" : postfix).toString();
    }
}
