package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;

/** A read-only list, equal to any list with the same elements. */
public final class MetadataList extends AbstractList {
    private final Object[] items;

    private MetadataList(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    /** Collects the elements; build() takes a copy. */
    public static final class Builder extends ArrayList {
        public MetadataList build() {
            return new MetadataList(toArray());
        }
    }
}
