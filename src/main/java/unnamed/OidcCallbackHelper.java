/*
 * Manages a single pending OIDC authorization request from another app and sends its result back
 * to that app. buildPendingRequest checks the caller's package name, launching package, signing
 * certificates and intent parameters, and only returns the request; nothing here assigns it to
 * pending. getPendingRequest drops a request once it has expired, and getPendingRequestJson
 * exposes a live one as JSON. completeAuthorization consumes the request when its id matches and
 * returns the code or error by starting an activity in the caller's package. The static pending
 * field is guarded by the instance monitor.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OidcCallbackHelper {
    public static final OidcCallbackHelper INSTANCE = new OidcCallbackHelper();
    public static MainActivityCallbacks callback;
    /**
     * Requires at least two dot-separated segments, each starting with a letter: com.example
     * passes, while example and 1a.b fail.
     */
    public static final Regex PACKAGE_NAME_PATTERN = new Regex("^[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+$");
    public static final Set SHORT_PARAMS;
    public static final List REQUIRED_PARAMS;
    public static PendingAuthRequest pending;

    static {
        // All nine must be present and non-empty; their lengths are capped per name by
        // SHORT_PARAMS.
        REQUIRED_PARAMS = CollectionsKt.listOf(new String[]{"protocol", "client_id", "response_type", "redirect_uri", "scope", "state", "nonce", "code_challenge", "code_challenge_method"});
        // These three are capped at 512 characters; every other required parameter is capped at
        // 2048.
        SHORT_PARAMS = SetsKt.setOf(new String[]{"scope", "state", "nonce"});
    }

    // A pending request expires ten minutes after it was created.
    public final synchronized PendingAuthRequest getPendingRequest() {
        PendingAuthRequest request = pending;
        if (request == null) {
            return null;
        }
        // 600000 ms is ten minutes. A request created at t=0 is still returned at 600000 ms and is
        // cleared at 600001.
        if (System.currentTimeMillis() - request.createdAt <= 600000) {
            return request;
        }
        // Clearing on expiry makes every later caller see null as well.
        pending = null;
        return null;
    }

    public final String getPendingRequestJson() {
        try {
            // Building the JSON under the same lock keeps it consistent with the request read; the
            // lock is re-entrant, so the synchronized getPendingRequest can take it again.
            synchronized (this) {
                PendingAuthRequest pendingRequest = getPendingRequest();
                if (pendingRequest == null) {
                    return null;
                }
                // caller_sha256 becomes a JSON array of the digest strings.
                return new JSONObject().put("id", pendingRequest.id).put("params", pendingRequest.params).put("caller_package", pendingRequest.callerPackage).put("caller_sha256", new JSONArray(pendingRequest.callerSha256)).toString();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final synchronized String completeAuthorization(Context context, String requestId, String resultJson) {
        try {
            PendingAuthRequest pendingRequest = getPendingRequest();
            if (pendingRequest == null) {
                // Non-null return values are fixed user-facing messages; null means the result was
                // delivered.
                return "\u6ca1\u6709\u5f85\u5904\u7406\u7684\u6388\u6743\u8bf7\u6c42";
            }

            if (!pendingRequest.id.equals(requestId)) {
                // A mismatched id returns a different message and leaves the newer request
                // pending.
                return "\u6388\u6743\u8bf7\u6c42\u5df2\u66f4\u65b0\uff0c\u8bf7\u91cd\u8bd5";
            }
            // Cleared before parsing, so the request is single-use: a malformed resultJson or a
            // failed send still consumes it.
            pending = null;
            JSONObject result = new JSONObject(resultJson);
            // state is always added; optString gives "" when it is missing, and sendResult then
            // drops the empty value.
            Map params = MapsKt.mutableMapOf(new Pair("state", result.optString("state")));
            if (result.has("code")) {
                params.put("code", result.getString("code"));
            } else {
                // Without a code, error is mandatory: getString throws JSONException, which is
                // rethrown unchecked.
                params.put("error", result.getString("error"));
                if (result.has("error_description")) {
                    params.put("error_description", result.getString("error_description"));
                }
            }
            try {
                sendResult(context, pendingRequest.callerPackage, params);
                return null;
            } catch (ActivityNotFoundException unused) {
                return "\u65e0\u6cd5\u8fd4\u56de\u8c03\u7528\u65b9\u5e94\u7528";
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static PendingAuthRequest buildPendingRequest(Context context, Intent intent, String callerPackage, String launchedFrom) {
        try {
            // Rejects malformed package names and requests that claim to come from this app
            // itself.
            if (!PACKAGE_NAME_PATTERN.matches(callerPackage) || callerPackage.equals(context.getPackageName())) {
                return null;
            }
            // On API 34 and above, a non-null launching package must equal the caller.
            if (Build.VERSION.SDK_INT >= 34 && launchedFrom != null && !launchedFrom.equals(callerPackage)) {
                return null;
            }
            // An empty list, from an unknown package or no readable signers, rejects the request.
            List signingCertHashes = getSigningCertHashes(context, callerPackage);
            if (signingCertHashes.isEmpty()) {
                return null;
            }

            for (String paramName : (List<String>) REQUIRED_PARAMS) {
                String value = intent.getStringExtra(paramName);
                if (value == null || value.length() == 0) {
                    return null;
                }
                // For example, a 600-character state is rejected, while a 600-character client_id
                // passes.
                if (value.length() > (!SHORT_PARAMS.contains(paramName) ? 2048 : 512)) {
                    return null;
                }
            }
            // Only protocol 1, the code response type and the S256 challenge method are accepted.
            if (!Intrinsics.areEqual(intent.getStringExtra("protocol"), "1") || !Intrinsics.areEqual(intent.getStringExtra("response_type"), "code") || !Intrinsics.areEqual(intent.getStringExtra("code_challenge_method"), "S256")) {
                return null;
            }
            String prompt = intent.getStringExtra("prompt");
            // prompt is optional; when present, it must be none or consent.
            if (prompt != null && !prompt.equals("none") && !prompt.equals("consent")) {
                return null;
            }
            JSONObject params = new JSONObject();
            // Copies the required parameters plus prompt. By now every required one is present, so
            // only a missing prompt is left out.
            Iterator<String> it = CollectionsKt.plus(REQUIRED_PARAMS, "prompt").iterator();

            while (it.hasNext()) {
                String paramName = it.next();
                String value = intent.getStringExtra(paramName);
                if (value != null) {
                    params.put(paramName, value);
                }
            }
            // The random id is what completeAuthorization must be given back; createdAt drives the
            // expiry check.
            return new PendingAuthRequest(UUID.randomUUID().toString(), params, callerPackage, signingCertHashes, System.currentTimeMillis());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Hex SHA-256 digests of the package's signing certificates; empty when they cannot be read.
    public static List getSigningCertHashes(Context context, String packageName) {
        // The same empty list serves as the result for both "no signers" and "any failure".
        List emptyList = CollectionsKt.emptyList();
        try {
            PackageManager packageManager = context.getPackageManager();
            int sdkInt = Build.VERSION.SDK_INT;
            Iterable signers = null;
            // API 33+ needs the PackageInfoFlags overload, API 28 to 32 the int-flag form with
            // SigningInfo, and older releases the legacy signatures field.
            if (sdkInt >= 33) {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES));
                SigningInfo signingInfo = packageInfo.signingInfo;
                if (signingInfo != null) {
                    Signature[] apkContentsSigners = signingInfo.getApkContentsSigners();
                    if (apkContentsSigners != null) {
                        signers = ArraysKt.asList(apkContentsSigners);
                    }
                }
            } else if (sdkInt >= 28) {
                SigningInfo signingInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                if (signingInfo != null) {
                    Signature[] apkContentsSigners = signingInfo.getApkContentsSigners();
                    if (apkContentsSigners != null) {
                        signers = ArraysKt.asList(apkContentsSigners);
                    }
                }
            } else {
                Signature[] signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                if (signatures != null) {
                    signers = ArraysKt.asList(signatures);
                }
            }
            if (signers == null) {
                signers = emptyList;
            }
            // Pre-sizes the list from the signer count, or 10 when the size is unknown.
            List hashes = new ArrayList(CollectionsKt.collectionSizeOrDefault(signers, 10));
            for (Signature signature : (Iterable<Signature>) signers) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
                // Joins the digest bytes with no separator, prefix, postfix or limit, rendering
                // each byte through HexFormatter.
                hashes.add(ArraysKt.joinToString(digest, "", "", "", -1, "...", new HexFormatter(10)));
            }
            return hashes;
        } catch (Exception unused) {
            // Any exception, including an unknown package, yields the empty list, which
            // buildPendingRequest treats as a rejection.
            return emptyList;
        }
    }

    /** The caller's activities that receive OIDC_RESULT; empty when it has none. */
    public static List callbackActivities(Context context, String callerPackage) {
        return context.getPackageManager().queryIntentActivities(
            new Intent("com.lantenex.shengjian.action.OIDC_RESULT").setPackage(callerPackage), 0);
    }

    public static void sendResult(Context context, String callerPackage, Map map) {
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a non-activity
        // Context.
        Intent intent = new Intent("com.lantenex.shengjian.action.OIDC_RESULT").setPackage(callerPackage).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Echoes the protocol version 1 that buildPendingRequest requires on the request.
        intent.putExtra("protocol", String.valueOf(1));
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // Empty values are not sent, so an absent state yields no state extra.
            if (value.length() > 0) {
                intent.putExtra(key, value);
            }
        }
        // Throws ActivityNotFoundException when the caller has no matching activity;
        // completeAuthorization turns that into a message.
        context.startActivity(intent);
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so checked exceptions pass through unchanged. The method
        // never returns normally; its return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
