package unnamed;

/** An event source whose parent holds the listener that events are dispatched to. */
public class ServiceOwner {
    public final ServiceOwner parent;
    public final EventDispatcher listener;

    public ServiceOwner(ServiceOwner parent, EventDispatcher listener) {
        this.parent = parent;
        this.listener = listener;
    }
}
