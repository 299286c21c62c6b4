package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Map factories. */
public final class MapFactory {
    private MapFactory() {
    }

    /** A mutable map of the pairs, in their order. */
    public static Map mutableMapOf(KeyValuePair... pairs) {
        Map map = new LinkedHashMap(pairs.length * 2);
        for (KeyValuePair pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
