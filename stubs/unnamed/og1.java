/*
 * Stand-in for the media library's immutable list type (no registry here serves that library):
 * what serializeBundle reads of it.
 */
package unnamed;

public interface og1 {
    int size();

    Object get(int index);
}
