package unnamed;

/** Callbacks about a request's events and retries. */
public interface RetryCallbacks {
    void handleEvent(RetryRequest request, boolean flag);

    boolean shouldRetry(RetryRequest request);
}
