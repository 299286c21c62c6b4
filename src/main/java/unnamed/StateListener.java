package unnamed;

/** Told when the background push connection becomes ready (true) or stops (false). */
public interface StateListener {
    void onChanged(Object state);
}
