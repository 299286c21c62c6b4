/*
 * Replacement for the shared preferences plugin's string-list lookup result (no registry here
 * serves the plugin): the JSON-encoded value, if any, and how the stored list is encoded.
 */
package io.flutter.plugins.sharedpreferences;

public final class StringListResult {
    public final String jsonEncodedValue;
    public final StringListLookupResultType type;

    public StringListResult(String jsonEncodedValue, StringListLookupResultType type) {
        this.jsonEncodedValue = jsonEncodedValue;
        this.type = type;
    }
}
