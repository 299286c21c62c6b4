/*
 * Value object wrapping an integer camera error code; equals, hashCode and toString all derive
 * solely from value, so equal codes compare equal.
 */
package unnamed;

/** A camera error code. */
public class CameraFailure {
    public final int value;

    public CameraFailure(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CameraFailure && ((CameraFailure) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public String toString() {
        return "CameraFailure(value=" + this.value + ")";
    }
}
