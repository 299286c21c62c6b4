package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The quirks that apply to this device. */
public class QuirkRegistry {
    private final List quirks;

    public QuirkRegistry(List quirks) {
        this.quirks = new ArrayList(quirks);
    }

    /** The quirks of the given type, in registration order. */
    public ArrayList getQuirks(Class type) {
        ArrayList found = new ArrayList();
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                found.add(quirk);
            }
        }
        return found;
    }
}
