package unnamed;

/** Told when the push server rejects the stored credential. */
public interface CredentialListener {
    void onRejected();
}
