package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A read-only map, equal to any map with the same entries. */
public final class AttributeMap extends AbstractMap {
    private final Map entries;

    private AttributeMap(Map entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    public static AttributeMap copyOf(Map map) {
        return new AttributeMap(new LinkedHashMap(map));
    }

    @Override
    public Set entrySet() {
        return entries.entrySet();
    }
}
