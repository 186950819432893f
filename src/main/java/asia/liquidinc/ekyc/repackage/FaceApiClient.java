/*
 * HTTP client for the face verification API: it opens a face session, sends a one-time key,
 * uploads face images as a multipart request and asks for the verification result. Each call
 * builds its request through the observer, which must be an Observer2Impl. It adds headers from
 * the executor using token and version "1.0.0", runs the request on the executor, and throws
 * HttpResponseException on an unexpected status. executor and token are not set by the constructor
 * and must be assigned before any call. getEncryptor builds an RSA encryptor from the public key
 * of the executor's host and caches it.
 */
package asia.liquidinc.ekyc.repackage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceApiClient {

    public Observer2 observer;

    public Logger logger;

    /**
     * Left null by the constructor; every request method dereferences it, and getEncryptor refuses
     * to run without it.
     */
    public HttpRequestExecutor executor;

    public PublicKeyProvider keyProvider;
    public RsaEncryptor encryptor;

    /**
     * Read afresh on every request, so changing it affects the next call.
     */
    public String token;

    public FaceApiClient(Logger logger, Observer2 observer, PublicKeyProvider keyProvider) {
        this.logger = logger;
        this.observer = observer;
        this.keyProvider = keyProvider;
    }

    /**
     * Creates the encryptor once, from the key the provider returns for the executor's current
     * host, then returns the cached instance; a later host change does not rebuild it. Throws
     * CryptoException2 when the executor or its host is missing.
     */
    public RsaEncryptor getEncryptor() throws CryptoException2 {
        if (executor == null || executor.getHost2() == null) {
            throw new CryptoException2("Do not call client create");
        }
        if (encryptor == null) {
            final String publicKey = keyProvider.getPublicKey(executor.getHost2());
            encryptor = new RsaEncryptor(publicKey);
        }
        return encryptor;
    }

    public AppletChecker verifyFace(String flag) throws HttpResponseException, ProcessException, IOException {
        List<QueryParam> params = Arrays.asList(
                new QueryParam("flashRandomColor",flag),
                new QueryParam("zoom","true")
        );
        Request request = ((Observer2Impl) observer).buildRequest(FaceEndpoint.FACE_VERIFICATION, executor.buildHeaders(token, "1.0.0"), params);

        HttpResponse response = executor.execute(request);

        // Only 200 is accepted here, while the other three calls expect 201.
        if (response.statusCode != 200) {
            throw new HttpResponseException(response.statusCode, response.body);
        }

        FlagHolder result = null;
        ParamPair error = null;

        // The outer catch turns every failure in this block into ProcessException, including the
        // ChipDataException for an unparsable body and any missing or mistyped field.
        try {
            final JSONObject responseObject;
            try {
                responseObject = new JSONObject(response.body);
            } catch (JSONException e) {
                throw new ChipDataException(e);
            }
            // Exactly one of result and error is filled, chosen by isSuccess, and the other stays
            // null in the returned AppletChecker. For example, completedProcess [1, 3] becomes
            // int[]{1, 3}.
            if (response.isSuccess()) {
                JSONArray completedJson = responseObject.getJSONArray("completedProcess");
                int[] completedProcess = new int[completedJson.length()];

                for (int i = 0; i < completedJson.length(); i++) {
                    completedProcess[i] = completedJson.getInt(i);
                }

                JSONArray otherJson = responseObject.getJSONArray("other");
                String[] other = new String[otherJson.length()];
                for (int i = 0; i < otherJson.length(); i++) {
                    other[i] = otherJson.getString(i);
                }

                result = new FlagHolder(completedProcess, responseObject.getInt("selfieIDDocResult"), responseObject.getInt("selfieMotionResult"), other);

            } else {
                error = new ParamPair(responseObject.getString("error_code"),
                        responseObject.getString("error_message"));
            }
        } catch (Exception e) {
            throw new ProcessException(e);
        }

        return new AppletChecker(result, error, response.statusCode);
    }

    /**
     * Init Session
     *
     * @return Request Result.
     * @throws HttpResponseException Http Response Exception
     * @throws ProcessException      Process error.
     * @throws IOException           IO Exception
     */
    public HttpResponse initFace() throws HttpResponseException, ProcessException, IOException {
        // No request body; 201 is the only accepted status, and the raw response is returned
        // unparsed.
        Request request = ((Observer2Impl) observer).buildJsonRequest(FaceEndpoint.FACE_INIT, executor.buildHeaders(token, "1.0.0"), null);
        HttpResponse response = executor.execute(request);

        if (response.statusCode != 201) {
            throw new HttpResponseException(response.statusCode, response.body);
        }
        return response;
    }

    public HttpResponse sendChallengeCode(String oneTimeKey) throws HttpResponseException, ProcessException, IOException {
        // Body is {"oneTimeKey": value}; a JSONException here becomes ProcessException.
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("oneTimeKey", oneTimeKey);
        } catch (JSONException e) {
            throw new ProcessException(e);
        }

        Request request = ((Observer2Impl) observer).buildJsonRequest(
                FaceEndpoint.CHALLENGE_CODE,
                executor.buildHeaders(token, "1.0.0"),
                requestObject.toString()
        );

        HttpResponse response = executor.execute(request);

        if (response.statusCode != 201) {
            throw new HttpResponseException(response.statusCode, response.body);
        }

        return response;
    }

    public HttpResponse sendFaceImages(NamedValueGroup faceImageData) throws HttpResponseException, ProcessException, IOException {
        List<RequestPart> requestPart = new ArrayList<>();

        // Each item adds two parts in order, its metadata part and then its data part, so n items
        // give 2n parts before the two trailing fields. The metadata part's fileName takes the
        // meta's contentType field.
        for (CardFacePair cardFacePair : faceImageData.items) {
            PhotoPart faceImageMeta = cardFacePair.first;

            RequestPart itemMeta = new RequestPart();
            itemMeta.name = faceImageMeta.name;
            itemMeta.fileName = faceImageMeta.contentType;
            itemMeta.value = faceImageMeta.meta;

            requestPart.add(itemMeta);

            ContentHash item = cardFacePair.second;
            RequestPart itemPart = new RequestPart();
            itemPart.name = item.name;
            itemPart.value = item.data;

            requestPart.add(itemPart);
        }

        RequestPart oneTimeKey = new RequestPart();
        oneTimeKey.name = "oneTimeKey";
        // PhotoUploader builds the group from EncryptedPayload's keyBase64 (the challenge) and
        // ivBase64 (the RSA-encrypted AES key), so its value carries the one-time key and its name
        // the challenge code, as the document upload sends them.
        oneTimeKey.value = faceImageData.value;
        requestPart.add(oneTimeKey);

        RequestPart challengeCode = new RequestPart();
        challengeCode.name = "challengeCode";
        challengeCode.value = faceImageData.name;
        requestPart.add(challengeCode);

        Request request = ((Observer2Impl) observer).buildMultipartRequest(FaceEndpoint.FACE_IMAGE, executor.buildHeaders(token, "1.0.0"), requestPart);
        HttpResponse response = executor.execute(request);

        // As with the other calls, any status other than 201 throws with the body attached.
        if (response.statusCode != 201) {
            throw new HttpResponseException(response.statusCode, response.body);
        }

        return response;
    }

}
