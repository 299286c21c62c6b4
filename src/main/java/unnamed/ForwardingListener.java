package unnamed;

/** Hands a child source's events on to the source that owns it. */
public class ForwardingListener {
    public final EventOwner owner;

    public ForwardingListener(EventOwner owner) {
        this.owner = owner;
    }
}
