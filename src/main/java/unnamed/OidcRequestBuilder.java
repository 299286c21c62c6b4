/*
 * A mutable holder for an OIDC request's parts while they are filled in; client starts as an empty
 * insertion-ordered map and metadata as an empty MetadataList.Builder.
 */
package unnamed;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** The fields of an OidcRequest while it is put together. */
public class OidcRequestBuilder {
    public Map client = new LinkedHashMap();
    public MetadataList.Builder metadata = new MetadataList.Builder();
    public String clientId;
    public String redirectUri;
    public String scope;
    public Uri uri;
    public String state;
    public int flags;
    public String nonce;
    public String responseType;
    public String codeChallenge;
    public String prompt;
}
