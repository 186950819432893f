/*
 * Sends the eKYC HTTP calls for a session. initSession creates the HttpRequestExecutor and the
 * header token. After that, each request method builds a body, has HttpRequestFactory wrap it with
 * headers carrying the token and the fixed version "1.0.0", executes it, and turns the status and
 * JSON body into a result object or an exception. getEncryptor lazily builds one RsaEncryptor from
 * the public key for the session host. JSON build failures surface as NetworkException, and
 * unreadable response JSON surfaces as EncodingException. Every request method dereferences
 * session, so initSession must run first.
 */
package asia.liquidinc.ekyc.repackage;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTPを使用するAPIの通信クライアントです。
 */

public class ApiClient implements HttpClient {
    /**
     * Set from initSession's third argument and passed to buildHeaders on every request.
     */
    public String token;
    public Logger settings;
    public PublicKeyProvider configFactory;
    public HttpRequestFactory requestFactory;
    /**
     * Null until initSession runs; request methods fail with a NullPointerException before then.
     */
    public HttpRequestExecutor session;
    /**
     * Built on the first getEncryptor call and returned unchanged afterwards.
     */
    public RsaEncryptor cachedConfig;

    public ApiClient(Logger settings, HttpRequestFactory observer2, PublicKeyProvider publicKeyProvider) {
        this.settings = settings;
        this.requestFactory = observer2;
        this.configFactory = publicKeyProvider;
    }

    /**
     * セッションを初期化します。
     */
    public void initSession(String baseUrl, String region, String imageMode) {
        // Replaces any earlier executor and token.
        this.session = new HttpRequestExecutor(baseUrl, region, this.settings);
        this.token = imageMode;
    }

    /**
     * {@link RsaEncryptor}を取得します。<br>
     * 同一セッションでは {@link RsaEncryptor}のインスタンスは使い回しされます。
     *
     * @return {@link RsaEncryptor}のインスタンス
     */
    public RsaEncryptor getEncryptor() throws SecurityException, CryptoException2 {
        // Both checks are needed: with no session or no host, there is no key to look up.
        if (this.session == null || this.session.getHost2() == null) {
            throw new SecurityException("Do not call client create");
        }
        if (this.cachedConfig == null) {
            // The public key is chosen by the session's host string.
            this.cachedConfig = new RsaEncryptor(
                    this.configFactory.getPublicKey(this.session.getHost2()));
        }
        return this.cachedConfig;
    }

    public HttpResponse requestChallenge(String oneTimeKey2) throws HttpResponseException, NetworkException, IOException {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oneTimeKey", oneTimeKey2);
        }
        catch (JSONException e) {
            throw new NetworkException(e);
        }
        Request apiEndpointCode = ((HttpRequestFactory) this.requestFactory).buildJsonRequest(
                ApiEndpoint.CHALLENGE_CODE,
                this.session.buildHeaders(this.token, "1.0.0"),
                jsonObject.toString());
        HttpResponse response = this.session.execute(apiEndpointCode);
        // Only 201 is accepted here; even 200 throws, carrying the status code and the raw body.
        if (response.statusCode != 201) {
            throw new HttpResponseException(response.statusCode, response.body);
        }
        return response;
    }

    public ProcessResponse requestDocInit(String certificateKey) throws EncodingException, HttpResponseException, NetworkException, IOException {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idDocType", certificateKey);
        }
        catch (JSONException e) {
            throw new NetworkException(e);
        }
        Request jsonRequest = ((HttpRequestFactory) this.requestFactory).buildJsonRequest(
                ApiEndpoint.DOC_INIT,
                this.session.buildHeaders(this.token, "1.0.0"),
                jsonObject.toString());
        HttpResponse response = this.session.execute(jsonRequest);
        if (response.statusCode != 201) {
            throw new HttpResponseException(response.statusCode, response.body);
        }
        else if (TextUtils.isEmpty(response.body)) {
            return new ProcessResponse(null, response.statusCode);
        }
        else {
            JSONObject jSONObject;
            try {
                jSONObject = new JSONObject(response.body);
            }
            catch (JSONException e2) {
                throw new EncodingException(e2);
            }
            ApiError apiError = null;
            if (!response.isSuccess()) {
                try {
                    apiError = new ApiError(jSONObject.getString("error_code"), jSONObject.getString("error_message"));
                }
                catch (JSONException e3) {
                    throw new EncodingException(e3);
                }
            }
            return new ProcessResponse(apiError, response.statusCode);
        }
    }

    public ScanResult requestJpkiSignature(ItemGroup requestBody) throws EncodingException, HttpResponseException, NetworkException, IOException {
        // Each item adds two parts in order, its file and then its key/value pair. oneTimeKey and
        // challengeCode follow last, so two items give six parts.
        ArrayList<RequestPart> arrayList = new ArrayList<>();
        for (HashedField holder : requestBody.items) {
            RequestPart content2 = new RequestPart();
            content2.name = holder.file.name;
            content2.fileName = holder.file.fileName;
            content2.value = holder.file.content;
            arrayList.add(content2);
            RequestPart content22 = new RequestPart();
            content22.name = holder.pair.key;
            content22.value = holder.pair.value;
            arrayList.add(content22);
        }
        RequestPart hashAlgorithm = new RequestPart();
        hashAlgorithm.name = "oneTimeKey";
        hashAlgorithm.value = requestBody.title;
        arrayList.add(hashAlgorithm);
        RequestPart hashAlgorithm2 = new RequestPart();
        hashAlgorithm2.name = "challengeCode";
        hashAlgorithm2.value = requestBody.subtitle;
        arrayList.add(hashAlgorithm2);
        Request postRequest = ((HttpRequestFactory) this.requestFactory).buildMultipartRequest(
                ApiEndpoint.JPKI_MY_NUMBER_CARD_SIGNATURE,
                this.session.buildHeaders(this.token, "1.0.0"),
                arrayList);
        // No status check happens before parsing; the status decides below how the body is read.
        HttpResponse originResponse = this.session.execute(postRequest);
        JSONObject json;
        ScanResult.ScanFields result = null;
        // An empty body is allowed here and is handled separately in each status branch below.
        if (TextUtils.isEmpty(originResponse.body)) {
            json = null;
        }
        else {
            try {
                json = new JSONObject(originResponse.body);
            }
            catch (JSONException e) {
                throw new EncodingException(e);
            }
        }
        ApiError apiError = null;
        try {
            if (originResponse.isSuccess()) {
                if (json == null) {
                    // A success status (200 or 201) with an empty body returns no fields and no
                    // error.
                    return new ScanResult(null, null, originResponse.statusCode, originResponse.body);
                }
                // Each field uses optString, so a missing or JSON-null key becomes null instead of
                // failing.
                String optString = optString(json, "name");
                String optString2 = optString(json, "birthDate");
                String optString3 = optString(json, "address");
                String optString4 = optString(json, "sex");
                String optString5 = optString(json, "zipCode");
                result = new ScanResult.ScanFields(optString, optString2, optString3, optString4, optString5);
            }
            else {
                // A failing status with no body leaves nothing to parse, so the raw status and
                // body are thrown.
                if (json == null) {
                    throw new HttpResponseException(originResponse.statusCode, originResponse.body);
                }
                apiError = new ApiError(optString(json, "error_code"), optString(json, "error_message"));
            }
            return new ScanResult(result, apiError, originResponse.statusCode, originResponse.body);
        }
        catch (JSONException e2) {
            throw new EncodingException(e2);
        }
    }

    /**
     * Returns null when the key is absent or holds JSON null; otherwise returns getString's
     * result.
     */
    public static String optString(JSONObject jSONObject, String key) throws JSONException {
        if (jSONObject.has(key) && !jSONObject.isNull(key)) {
            return jSONObject.getString(key);
        }
        return null;
    }

    public StatusWrapper requestVerification() throws EncodingException, HttpResponseException, NetworkException, IOException {
        HttpRequestFactory factory = this.requestFactory;
        ApiEndpoint endpoint = ApiEndpoint.JPKI_VERIFICATION;
        // The request carries no body, only the session headers.
        Request request = ((HttpRequestFactory) factory).buildJsonRequest(endpoint, this.session.buildHeaders(this.token, "1.0.0"), (String) null);
        HttpResponse response = this.session.execute(request);
        // Exactly 200 is required here, unlike the 201 expected by the other calls.
        if (response.statusCode != 200) {
            throw new HttpResponseException(response.statusCode, response.body);
        }
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(response.body);
        }
        catch (JSONException e2) {
            throw new EncodingException(e2);
        }
        VerificationStatus verificationStatus = null;
        ApiError apiError = null;
        try {
            if (response.isSuccess()) {
                // All seven keys are required; a missing one raises JSONException, which is
                // rethrown as EncodingException.
                verificationStatus = new VerificationStatus(jSONObject.getInt("verificationStatus"), jSONObject.getString("uid"), jSONObject.getString("asof"), jSONObject.getString("notBefore"), jSONObject.getString("notAfter"), jSONObject.getString("issuerDn"), jSONObject.getString("signatureId"));
            }
            else {
                apiError = new ApiError(jSONObject.getString("error_code"), jSONObject.getString("error_message"));
            }
            return new StatusWrapper(verificationStatus, apiError, response.statusCode);
        }
        catch (JSONException e3) {
            throw new EncodingException(e3);
        }
    }
}
