package unnamed;

/** Callbacks about a request's events and retries. */
public interface zp {
    void handleEvent(yw1 request, boolean flag);

    boolean shouldRetry(yw1 request);
}
