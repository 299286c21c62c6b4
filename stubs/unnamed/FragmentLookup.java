/*
 * Stand-in for the Flutter host's fragment manager (the engine can't be had here): the activity
 * stand-in attaches no fragment, so none is found.
 */
package unnamed;

public final class FragmentLookup {
    public Object findByTag(String tag) {
        return null;
    }
}
