/*
 * Stand-in for the media library's subtitle decoder type (no registry here serves that library).
 */
package unnamed;

public interface SubtitleDecoder {
}
