package unnamed;

/** Receives a dispatched event: its id, payload, sink, message and index. */
public interface EventDispatcher {
    void dispatch(Integer id, PayloadData payload, EventSink sink, EventMessage message, int index);
}
