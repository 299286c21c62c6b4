package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Marks an iterator as a read-only Kotlin one. */
public interface LineSource extends KMappedMarker {
}
