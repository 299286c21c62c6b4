package unnamed;

/** What an encoder was asked for: target names where its track is written. */
public class EncodeRequest {
    public final Object target;

    public EncodeRequest(Object target) {
        this.target = target;
    }
}
