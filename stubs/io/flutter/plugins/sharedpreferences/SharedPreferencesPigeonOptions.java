/*
 * Replacement for the shared preferences plugin's options (no registry here serves the plugin):
 * the preferences file the operation works on.
 */
package io.flutter.plugins.sharedpreferences;

public final class SharedPreferencesPigeonOptions {
    public final String fileName;

    public SharedPreferencesPigeonOptions(String fileName) {
        this.fileName = fileName;
    }
}
