/*
 * Stand-in for the camera library's normalized point (no registry here serves that library): its x
 * and y.
 */
package unnamed;

public final class NormalizedPoint {
    public float x;
    public float y;
}
