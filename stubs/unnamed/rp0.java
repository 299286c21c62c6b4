/*
 * Stand-in for the transport library's encoder builder (no registry here serves that library): it
 * keeps each encoder registered for a value class.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class rp0 {
    public final Map<Class, Object> encoders = new HashMap<>();

    public rp0 registerEncoder(Class valueClass, Object encoder) {
        encoders.put(valueClass, encoder);
        return this;
    }
}
