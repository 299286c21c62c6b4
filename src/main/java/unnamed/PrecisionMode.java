/*
 * Two modes: reduced, with ordinal 0, and precise, with ordinal 1.
 */
package unnamed;

public enum PrecisionMode {
    reduced,
    precise;

    PrecisionMode() {}
}
