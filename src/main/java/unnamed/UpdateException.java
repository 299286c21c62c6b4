package unnamed;

/** A refused or failed update step; reason is the error reported to the client. */
public final class UpdateException extends Exception {
    public final String reason;

    public UpdateException(String reason) {
        super(reason);
        this.reason = reason;
    }
}
