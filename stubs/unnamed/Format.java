/*
 * Stand-in for the media library's format (no registry here serves that library): its MIME type
 * and initialization data.
 */
package unnamed;

import java.util.List;

public final class Format {
    public String sampleMimeType;
    public List initializationData;
}
