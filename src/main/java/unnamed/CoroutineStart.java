/*
 * Lists four coroutine start modes and caches their entries list.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CoroutineStart {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED;

    /**
     * Built once from values() when the class is initialized.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
