package unnamed;

/** A media source that reports its load events through its dispatcher. */
public class EventOwner {
    public final LoadEventDispatcher eventDispatcher;

    public EventOwner(LoadEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
