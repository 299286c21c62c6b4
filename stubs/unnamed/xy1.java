/*
 * Stand-in for the camera library's normalized point (no registry here serves that library): x in
 * a and y in b.
 */
package unnamed;

public final class xy1 {
    public float a;
    public float b;
}
