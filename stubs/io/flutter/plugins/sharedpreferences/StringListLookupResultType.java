/*
 * Replacement for the shared preferences plugin's string-list encodings (no registry here serves
 * the plugin).
 */
package io.flutter.plugins.sharedpreferences;

public enum StringListLookupResultType {
    PLATFORM_ENCODED,
    JSON_ENCODED,
    UNEXPECTED_STRING
}
