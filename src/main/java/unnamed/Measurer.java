/*
 * Single-method contract that measures any object and returns an int.
 */
package unnamed;

public interface Measurer {
    int measure(Object target);
}
