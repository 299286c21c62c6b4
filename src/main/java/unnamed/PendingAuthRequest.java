package unnamed;

import java.util.List;

import org.json.JSONObject;

/** An OIDC authorize request waiting for the user, with the caller and its certificate hashes. */
public final class PendingAuthRequest {
    public final String id;
    public final JSONObject params;
    public final String callerPackage;
    public final List callerSha256;
    public final long createdAt;

    public PendingAuthRequest(String id, JSONObject params, String callerPackage, List callerSha256, long createdAt) {
        this.id = id;
        this.params = params;
        this.callerPackage = callerPackage;
        this.callerSha256 = callerSha256;
        this.createdAt = createdAt;
    }
}
