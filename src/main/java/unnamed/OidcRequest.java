/*
 * Immutable OIDC request value built from an OidcRequestBuilder. Every field is read from the
 * builder once, with client passed through AttributeMap.copyOf and metadata produced by its build
 * call. equals and hashCode cover the same twelve fields, in different orders, so equal requests
 * always hash equally.
 */
package unnamed;

import android.net.Uri;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class OidcRequest {
    public final AttributeMap client;
    public final MetadataList metadata;
    public final String clientId;
    public final String redirectUri;
    public final String scope;
    public final Uri uri;
    public final String state;
    public final int flags;
    public final String nonce;
    public final String responseType;
    public final String codeChallenge;
    public final String prompt;

    public OidcRequest(OidcRequestBuilder builder) {
        this.client = AttributeMap.copyOf(builder.client);
        this.metadata = builder.metadata.build();
        this.clientId = builder.clientId;
        this.redirectUri = builder.redirectUri;
        this.scope = builder.scope;
        this.uri = builder.uri;
        this.state = builder.state;
        this.flags = builder.flags;
        this.nonce = builder.nonce;
        this.responseType = builder.responseType;
        this.codeChallenge = builder.codeChallenge;
        this.prompt = builder.prompt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares the exact runtime class; null or any other type is unequal.
        if (obj == null || OidcRequest.class != obj.getClass()) {
            return false;
        }
        OidcRequest oidcRequest = (OidcRequest) obj;
        // The int flags are compared first, before the object fields.
        if (this.flags != oidcRequest.flags) {
            return false;
        }
        AttributeMap otherClient = oidcRequest.client;
        // A null client on this side throws NullPointerException here.
        this.client.getClass();
        // Objects.equals treats two null strings or URIs as equal.
        return Intrinsics.areEqual(this.client, otherClient) && this.metadata.equals(oidcRequest.metadata) && Objects.equals(this.redirectUri, oidcRequest.redirectUri) && Objects.equals(this.clientId, oidcRequest.clientId) && Objects.equals(this.scope, oidcRequest.scope) && Objects.equals(this.prompt, oidcRequest.prompt) && Objects.equals(this.uri, oidcRequest.uri) && Objects.equals(this.responseType, oidcRequest.responseType) && Objects.equals(this.codeChallenge, oidcRequest.codeChallenge) && Objects.equals(this.state, oidcRequest.state) && Objects.equals(this.nonce, oidcRequest.nonce);
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.client.hashCode();
        String str = this.redirectUri;
        // 217 is 7 × 31, so this is a seed-7, multiply-by-31 chain: ((7·31 + client)·31 +
        // metadata)·31, and so on, wrapping on int overflow.
        int iHashCode2 = (this.metadata.hashCode() + ((iHashCode + 217) * 31)) * 31;
        int iHashCode3 = 0;
        // A null field contributes 0, matching equals, which treats two nulls as equal.
        int iHashCode4 = (iHashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.clientId;
        int iHashCode5 = (iHashCode4 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.scope;
        // flags is folded in right after scope, as a plain int.
        int iHashCode6 = (this.flags + ((iHashCode5 + (str3 == null ? 0 : str3.hashCode())) * 31)) * 31;
        String str4 = this.prompt;
        int iHashCode7 = (iHashCode6 + (str4 == null ? 0 : str4.hashCode())) * 31;
        Uri uri = this.uri;
        int iHashCode8 = (iHashCode7 + (uri == null ? 0 : uri.hashCode())) * 31;
        String str5 = this.responseType;
        int iHashCode9 = (iHashCode8 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.codeChallenge;
        int iHashCode10 = (iHashCode9 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.state;
        int iHashCode11 = (iHashCode10 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.nonce;
        if (str8 != null) {
            iHashCode3 = str8.hashCode();
        }
        // nonce is added last, with no further multiply by 31.
        return iHashCode11 + iHashCode3;
    }
}
