/*
 * Stand-in for the Flutter engine's host fragment (the engine can't be had here); the activity
 * stand-in attaches none.
 */
package unnamed;

public final class EngineFragment {
    public static final class Options {
        /** Whether the fragment's engine is already attached, with its plugins registered. */
        public boolean attached;
    }

    public final Options fragmentOptions = new Options();
}
