package unnamed;

/** The application meta-data keys the Flutter engine reads; each *_ALIAS is the older name. */
public enum ManifestKey {
    PRIMARY("io.flutter.embedding.android.AOTSharedLibraryName"),
    PRIMARY_ALIAS("io.flutter.embedding.engine.loader.FlutterLoader.aot-shared-library-name"),
    AUXILIARY("io.flutter.embedding.android.VmSnapshotData"),
    AUXILIARY_EXTRA("io.flutter.embedding.android.IsolateSnapshotData"),
    SECONDARY("io.flutter.embedding.android.FlutterAssetsDir"),
    SECONDARY_ALIAS("io.flutter.embedding.engine.loader.FlutterLoader.flutter-assets-dir");

    public final String metaKey;

    ManifestKey(String metaKey) {
        this.metaKey = metaKey;
    }
}
