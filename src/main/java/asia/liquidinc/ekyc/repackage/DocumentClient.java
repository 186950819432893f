/*
 * Talks to the document-verification API over HTTP. Each request method builds a JSON or multipart
 * body, turns it into a Request through requestFactory with headers from client, executes it, and
 * converts the HttpResponse into a result object. createClient must run first, because it sets
 * both client and the token that every request's headers carry; until then client is null and any
 * request method fails with a NullPointerException. Response parsing is shared: an unparsable body
 * becomes ChipDataException, and a failed status with an empty body becomes HttpResponseException.
 * getSession lazily builds and caches an RsaEncryptor from the server host's public key.
 */
package asia.liquidinc.ekyc.repackage;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentClient implements ListenerMarker {

    /**
     * Passed on to each HttpRequestExecutor that createClient builds.
     */
    public Logger config;
    /**
     * Goes into the headers of every request through client.buildHeaders; set only by
     * createClient, from its third argument.
     */
    public String token;
    /**
     * Built on the first successful getSession call and reused after that; createClient does not
     * clear it.
     */
    public RsaEncryptor cachedSession;
    /**
     * Null until createClient runs.
     */
    public HttpRequestExecutor client;
    public PublicKeyProvider decoder;
    /**
     * Cast to HttpRequestFactory before every use, so the object given to the constructor must be
     * one, or each request method throws ClassCastException.
     */
    public Observer2 requestFactory;

    public DocumentClient(Logger config, Observer2 facrory, PublicKeyProvider decoder) {
        this.config = config;
        this.requestFactory = facrory;
        this.decoder = decoder;
    }

    /**
     * Turns an IC-card submission response into a DocumentResponse holding identity fields or an
     * ApiError, never both, plus the raw status and body. A body that is present but not valid
     * JSON throws ChipDataException whatever the status. A success with an empty body leaves both
     * id and error null.
     */
    public final DocumentResponse parseIdResult(HttpResponse httpResponse) throws ChipDataException, HttpResponseException {
        @Nullable JSONObject body = null;
        if (!TextUtils.isEmpty(httpResponse.body)) {
            try {
                body = new JSONObject(httpResponse.body);
            } catch (JSONException e) {
                throw new ChipDataException(e);
            }
        }

        @Nullable ApiError error = null;
        @Nullable DocumentResponse.Identity id = null;
        try {
            if (httpResponse.isSuccess()) {
                if (body != null) {
                    // Each field is optional on its own: a missing or JSON-null key becomes null,
                    // so a body of {"name":"A"} yields an Identity with only name set.
                    final String name = getOptionalString(body, "name");
                    final String nameKana = getOptionalString(body, "nameKana");
                    final String dateOfBirth = getOptionalString(body, "birthDate");
                    final String address = getOptionalString(body, "address");
                    final String expiryDate = getOptionalString(body, "expireDate");
                    final String gender = getOptionalString(body, "sex");
                    final String postalCode = getOptionalString(body, "zipCode");
                    id = new DocumentResponse.Identity(name, nameKana, dateOfBirth, address, expiryDate, gender, postalCode);
                }
            } else {
                // A failed status without a body leaves nothing to build an ApiError from, so the
                // raw status and body go out in the exception instead.
                if (body == null) {
                    throw new HttpResponseException(httpResponse.statusCode, httpResponse.body);
                }
                // Example: status 400 with body {"error_code":"E1"} gives ApiError("E1", null).
                final String errorCode = getOptionalString(body, "error_code");
                final String message = getOptionalString(body, "error_message");
                error = new ApiError(errorCode, message);
            }
        } catch (JSONException e) {
            throw new ChipDataException(e);
        }

        return new DocumentResponse(id, error, httpResponse.statusCode, httpResponse.body);
    }

    /**
     * Returns null for both an absent key and an explicit JSON null, so callers can't tell the two
     * apart; other values come from getString, whose JSONException goes to the caller.
     */
    @Nullable
    public static String getOptionalString(@NonNull JSONObject body, @NonNull String key) throws JSONException {
        if (body.has(key) && !body.isNull(key)) {
            return body.getString(key);
        }
        return null;
    }

    /**
     * Starts a document session for the given type. Only 201 Created is accepted: any other status
     * throws HttpResponseException before parsing, so parseInitResponse only ever sees 201
     * responses here.
     */
    public ErrorDetail initDocument(@NonNull String idDocType) throws ChipDataException, HttpResponseException, ProcessException, IOException {
        JSONObject body = new JSONObject();
        try {
            body.put("idDocType", idDocType);
        } catch (JSONException e) {
            // A failure while building the request body is reported as ProcessException, kept
            // apart from ChipDataException, which marks response-parsing failures.
            throw new ProcessException(e);
        }
        // Init, challenge, image and verification calls use header version "1.0.0"; the three IC
        // submissions use "2.0.0".
        Request request = ((HttpRequestFactory) requestFactory).buildJsonRequest(ApiEndpoint3.DOC_INIT, client.buildHeaders(token, "1.0.0"), body.toString());
        HttpResponse httpResponse = client.execute(request);
        if (httpResponse.statusCode != HttpURLConnection.HTTP_CREATED) {
            throw new HttpResponseException(httpResponse.statusCode, httpResponse.body);
        }
        return parseInitResponse(httpResponse);
    }

    /**
     * Sends the same request as initDocument with icRegistrationMode added, but does not check the
     * status first. Every response goes to parseInitResponse, so a failed status with a JSON body
     * returns an ErrorDetail carrying an ApiError instead of throwing.
     */
    public ErrorDetail initDocumentWithMode(@NonNull String mode, @NonNull String registrationMode)
            throws ChipDataException, HttpResponseException, ProcessException, IOException {

        JSONObject body = new JSONObject();
        try {
            body.put("idDocType", mode);
            body.put("icRegistrationMode", registrationMode);
        } catch (JSONException e) {
            throw new ProcessException(e);
        }
        Request request = ((HttpRequestFactory) requestFactory).buildJsonRequest(ApiEndpoint3.DOC_INIT, client.buildHeaders(token, "1.0.0"), body.toString());
        HttpResponse httpResponse = client.execute(request);
        return parseInitResponse(httpResponse);
    }

    /**
     * Builds an ErrorDetail whose error is null on success and otherwise an ApiError from
     * error_code and error_message. A success body is only checked to be valid JSON, not read.
     */
    public final ErrorDetail parseInitResponse(HttpResponse httpResponse) throws ChipDataException, HttpResponseException {
        @Nullable JSONObject body = null;
        if (!TextUtils.isEmpty(httpResponse.body)) {
            try {
                body = new JSONObject(httpResponse.body);
            } catch (JSONException e) {
                throw new ChipDataException(e);
            }
        }

        @Nullable ApiError error = null;
        try {
            if (!httpResponse.isSuccess()) {
                if (body == null) {
                    throw new HttpResponseException(httpResponse.statusCode, httpResponse.body);
                }
                final String errorCode = getOptionalString(body, "error_code");
                final String message = getOptionalString(body, "error_message");
                error = new ApiError(errorCode, message);
            }
        } catch (JSONException e) {
            throw new ChipDataException(e);
        }
        return new ErrorDetail(error, httpResponse.statusCode, httpResponse.body);
    }

    /**
     * Uploads My Number card chip data as one multipart form. For each item, its file part goes
     * first and then its key/value string part; oneTimeKey from data.title and challengeCode from
     * data.subtitle come last. Two items therefore give 2×2+2 = 6 parts. The status is not checked
     * here; parseIdResult decides between identity, ApiError and exception.
     */
    public DocumentResponse submitMyNumberCard(@NonNull ItemGroup data)
            throws ChipDataException, HttpResponseException, ProcessException, IOException {
        List<FormPart> parts = new ArrayList<>();
        for (HashedField pair : data.items) {
            FormPart<byte[]> part = new FormPart<>();
            part.name = pair.file.name;
            part.fileName = pair.file.fileName;
            part.value = pair.file.content;
            parts.add(part);

            FormPart<String> strPart = new FormPart<>();
            strPart.name = pair.pair.key;
            strPart.value = pair.pair.value;
            parts.add(strPart);
        }

        FormPart<String> oneTimeKeyPart = new FormPart<>();
        oneTimeKeyPart.name = "oneTimeKey";
        oneTimeKeyPart.value = data.title;
        parts.add(oneTimeKeyPart);

        FormPart<String> challengeCodePart = new FormPart<>();
        challengeCodePart.name = "challengeCode";
        challengeCodePart.value = data.subtitle;
        parts.add(challengeCodePart);
        Request request = ((HttpRequestFactory) requestFactory).buildMultipartRequest(ApiEndpoint3.DOC_MY_NUMBER_CARD_IC, client.buildHeaders(token, "2.0.0"), parts);
        HttpResponse httpResponse = client.execute(request);

        return parseIdResult(httpResponse);
    }

    /**
     * Builds the same parts in the same order as submitMyNumberCard and differs only in the
     * DOC_DRIVERS_LICENSE_IC endpoint.
     */
    public DocumentResponse submitDriversLicense(@NonNull ItemGroup data)
            throws ChipDataException, HttpResponseException, ProcessException, IOException{

        List<FormPart> parts = new ArrayList<>();
        for (HashedField pair : data.items) {
            FormPart<byte[]> part = new FormPart<>();
            part.name = pair.file.name;
            part.fileName = pair.file.fileName;
            part.value = pair.file.content;
            parts.add(part);

            FormPart<String> strPart = new FormPart<>();
            strPart.name = pair.pair.key;
            strPart.value = pair.pair.value;
            parts.add(strPart);
        }

        FormPart<String> oneTimeKeyPart = new FormPart<>();
        oneTimeKeyPart.name = "oneTimeKey";
        oneTimeKeyPart.value = data.title;
        parts.add(oneTimeKeyPart);

        FormPart<String> challengeCodePart = new FormPart<>();
        challengeCodePart.name = "challengeCode";
        challengeCodePart.value = data.subtitle;
        parts.add(challengeCodePart);
        Request request = ((HttpRequestFactory) requestFactory).buildMultipartRequest(ApiEndpoint3.DOC_DRIVERS_LICENSE_IC, client.buildHeaders(token, "2.0.0"), parts);
        HttpResponse httpResponse = client.execute(request);

        return parseIdResult(httpResponse);
    }

    /**
     * Builds the same parts as submitMyNumberCard but posts them to DOC_RESIDENCE_CARD_IC.
     */
    public DocumentResponse submitResidenceCard(@NonNull ItemGroup data)
            throws ChipDataException, HttpResponseException, ProcessException, IOException {

        List<FormPart> parts = new ArrayList<>();
        for (HashedField pair : data.items) {
            FormPart<byte[]> part = new FormPart<>();
            part.name = pair.file.name;
            part.fileName = pair.file.fileName;
            part.value = pair.file.content;
            parts.add(part);

            FormPart<String> strPart = new FormPart<>();
            strPart.name = pair.pair.key;
            strPart.value = pair.pair.value;
            parts.add(strPart);
        }

        FormPart<String> oneTimeKeyPart = new FormPart<>();
        oneTimeKeyPart.name = "oneTimeKey";
        oneTimeKeyPart.value = data.title;
        parts.add(oneTimeKeyPart);

        FormPart<String> challengeCodePart = new FormPart<>();
        challengeCodePart.name = "challengeCode";
        challengeCodePart.value = data.subtitle;
        parts.add(challengeCodePart);
        Request request = ((HttpRequestFactory) requestFactory).buildMultipartRequest(ApiEndpoint3.DOC_RESIDENCE_CARD_IC, client.buildHeaders(token, "2.0.0"), parts);
        HttpResponse httpResponse = client.execute(request);

        return parseIdResult(httpResponse);
    }

    /**
     * Asks the server for a challenge code tied to the one-time key and returns the response
     * unparsed, leaving the caller to read its body. Only 201 Created is accepted.
     */
    public HttpResponse requestChallengeCode(String oneTimeKey) throws HttpResponseException, ProcessException, IOException {
        JSONObject body = new JSONObject();
        try {
            body.put("oneTimeKey", oneTimeKey);
        } catch (JSONException e){
            throw new ProcessException(e);
        }
        Request request = ((HttpRequestFactory) requestFactory).buildJsonRequest(ApiEndpoint3.CHALLENGE_CODE, client.buildHeaders(token, "1.0.0"), body.toString());
        HttpResponse httpResponse = client.execute(request);
        if(httpResponse.statusCode != HttpURLConnection.HTTP_CREATED){
            throw new HttpResponseException(httpResponse.statusCode, httpResponse.body);
        }
        return httpResponse;
    }

    /**
     * Uploads one JPEG photo as a five-part form: the image bytes under "file", then photoType,
     * fileHash, oneTimeKey and challengeCode as string parts. photoHash is sent as given; nothing
     * here computes it or checks it against bytes.
     */
    public ErrorDetail uploadImage(byte[] bytes, String photoType, String photoHash, String oneTimeKey, String challengeCode)
            throws ChipDataException, HttpResponseException, ProcessException, IOException{
        List<FormPart> parts = new ArrayList<>();

        FormPart<byte[]> photoPart = new FormPart<>();
        photoPart.name = "file";
        photoPart.fileName = "file";
        photoPart.contentType = "image/jpeg";
        photoPart.value = bytes;
        parts.add(photoPart);

        FormPart<String> typePart = new FormPart<>();
        typePart.name = "photoType";
        typePart.value = photoType;
        parts.add(typePart);

        FormPart<String> hashPart = new FormPart<>();
        hashPart.name = "fileHash";
        hashPart.value = photoHash;
        parts.add(hashPart);

        FormPart<String> oneTimeKeyPart = new FormPart<>();
        oneTimeKeyPart.name = "oneTimeKey";
        oneTimeKeyPart.value = oneTimeKey;
        parts.add(oneTimeKeyPart);

        FormPart<String> challengeCodePart = new FormPart<>();
        challengeCodePart.name = "challengeCode";
        challengeCodePart.value = challengeCode;
        parts.add(challengeCodePart);

        Request request = ((HttpRequestFactory) requestFactory).buildMultipartRequest(ApiEndpoint3.DOC_IMAGE, client.buildHeaders(token, "1.0.0"), parts);
        HttpResponse httpResponse = client.execute(request);
        if(httpResponse.statusCode != HttpURLConnection.HTTP_CREATED){
            throw new HttpResponseException(httpResponse.statusCode, httpResponse.body);
        }
        return parseInitResponse(httpResponse);
    }

    /**
     * Fetches the verification outcome with a body-less request and only goes on after 200 OK.
     * completedProcess becomes an int array and other a String array, index for index:
     * {"completedProcess":[1,3],"other":["x"],...} gives [1,3] and ["x"]. The keys
     * completedProcess, other, selfieIDDocResult and selfieMotionResult are all required; a
     * missing one throws JSONException, which is rethrown as ChipDataException.
     */
    public FlagArrayChecker getVerificationResult()
            throws ChipDataException, HttpResponseException, ProcessException, IOException{

        Request request = ((HttpRequestFactory) requestFactory).buildJsonRequest(ApiEndpoint3.DOC_VERIFICATION, client.buildHeaders(token, "1.0.0"), null);
        HttpResponse httpResponse = client.execute(request);
        if(httpResponse.statusCode != HttpURLConnection.HTTP_OK){
            throw new HttpResponseException(httpResponse.statusCode, httpResponse.body);
        }
        JSONObject json;
        try {
            // There is no empty-body check as in the other parsers, so an empty 200 body also ends
            // up as ChipDataException.
            json = new JSONObject(httpResponse.body);
        } catch (JSONException e) {
            throw new ChipDataException(e);
        }
        FlagHolder verifyResult = null;
        ApiError error = null;
        try {
            if (httpResponse.isSuccess()) {
                JSONArray completedProcess = json.getJSONArray("completedProcess");
                int[] completedProcessList = new int[completedProcess.length()];
                for (int i = 0; i < completedProcess.length(); i++) {
                    completedProcessList[i] = completedProcess.getInt(i);
                }
                JSONArray other = json.getJSONArray("other");
                String[] otherResult = new String[other.length()];
                for (int i = 0; i < other.length(); i++) {
                    otherResult[i] = other.getString(i);
                }
                verifyResult = new FlagHolder(completedProcessList, json.getInt("selfieIDDocResult"), json.getInt("selfieMotionResult"), otherResult);
            } else {
                final String errorCode = json.getString("error_code");
                final String message = json.getString("error_message");
                error = new ApiError(errorCode, message);
            }
        } catch (JSONException e) {
            throw new ChipDataException(e);
        }
        return new FlagArrayChecker(verifyResult, error, httpResponse.statusCode);
    }

    /**
     * Creates the HTTP executor from serverUrl, token and config, and stores the third argument,
     * baseUrl, in the token field that request headers use.
     */
    public void createClient(String serverUrl, String token, String baseUrl) {
        this.client = new HttpRequestExecutor(serverUrl, token, config);
        this.token = baseUrl;
    }

    /**
     * createClient must have run, and the client must report a host; otherwise this throws
     * CryptoException2. The public key is fetched only on the first successful call. Later calls
     * return the same RsaEncryptor even if createClient has since set a different host.
     */
    public RsaEncryptor getSession() throws CryptoException2 {
        if (client == null || client.getHost2() == null) {
            throw new CryptoException2("Do not call client create");
        }
        if (cachedSession == null) {
            String pubKey = decoder.getPublicKey(client.getHost2());
            cachedSession = new RsaEncryptor(pubKey);
        }
        return cachedSession;
    }
}
