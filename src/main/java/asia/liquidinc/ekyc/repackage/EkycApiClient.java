/*
 * HTTP client for two eKYC endpoints. fetchSeed posts a one-time key as JSON and accepts only 201
 * Created. fetchOcrResult sends the key and seed as form data and parses the body into an
 * IdDocument. getConfig builds an RsaEncryptor from the public key matching the client's host and
 * caches it for later calls. The client field must be assigned before any of these calls, since
 * each one dereferences it.
 */
package asia.liquidinc.ekyc.repackage;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EkycApiClient {
    private static final String X_EKYC_API_VERSION_2_0_0 = "2.0.0";

    public RequestFactory requestFactory;
    public Logger transport;
    public HttpRequestExecutor client;
    public RsaEncryptor cachedConfig;
    /**
     * Sent as the User-Agent header in fetchOcrResult and passed to buildHeaders in fetchSeed.
     */
    public String requestToken;
    public PublicKeyProvider keyProvider;

    public EkycApiClient(RequestFactory requestFactory, Logger transport, PublicKeyProvider keyProvider) {
        this.requestFactory = requestFactory;
        this.transport = transport;
        this.keyProvider = keyProvider;
    }

    public IdDocument fetchOcrResult(String requestToken, String oneTimeKey, String seed)
            throws WrappedException2, HttpResponseException, ProcessException, IOException {

        // The token given as an argument goes into X-Ekyc-Request-Token and is separate from the
        // requestToken field. The language is the device default, for example "ja".
        List<KeyValuePair2> headers = Arrays.asList(
                new KeyValuePair2("X-Ekyc-Request-Token", requestToken),
                new KeyValuePair2("X-Ekyc-Api-Version", X_EKYC_API_VERSION_2_0_0),
                new KeyValuePair2("User-Agent", this.requestToken),
                new KeyValuePair2("X-Ekyc-Current-Language", Locale.getDefault().getLanguage())
        );

        List<FormParam> formData = Arrays.asList(
                new FormParam("oneTimeKey", oneTimeKey),
                new FormParam("seed", seed)
        );

        // The cast requires requestFactory to be an HttpRequestFactory; any other implementation
        // throws ClassCastException here.
        Request request = ((HttpRequestFactory) requestFactory).buildRequest(ApiEndpoint2.OCR_RESULT, headers, formData);

        try {
            HttpResponse response = client.execute(request);
            // Any status that isn't a success becomes an HttpResponseException carrying the status
            // and the body.
            if (!response.isSuccess()) {
                throw new HttpResponseException(response.statusCode, response.body);
            }
            return IdDocumentParser.parse(response.body);
        } catch (JSONException | ConfigException2 e) {
            throw new WrappedException2(e);
        }
    }

    public RsaEncryptor getConfig() throws CryptoException2 {
        // Both the client and its host must be set, because the host selects the public key.
        if (client == null || client.getHost2() == null) {
            throw new CryptoException2("Do not call client create");
        }
        // Built on the first call and reused after that; nothing in this class clears it, so a
        // later change of host keeps the first key.
        if (cachedConfig == null) {
            String publicKey = keyProvider.getPublicKey(client.getHost2());
            cachedConfig = new RsaEncryptor(publicKey);
        }
        return cachedConfig;
    }

    public HttpResponse fetchSeed(String oneTimeKey)
            throws HttpResponseException, ProcessException, IOException {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oneTimeKey", oneTimeKey);
        } catch (JSONException e) {
            throw new ProcessException(e);
        }

        // Builds its headers with API version 1.0.0, unlike the 2.0.0 header sent by
        // fetchOcrResult.
        Request request = ((HttpRequestFactory) requestFactory).buildJsonRequest(
                ApiEndpoint2.GET_SEED,
                client.buildHeaders(requestToken, "1.0.0"),
                jsonObject.toString()
        );

        HttpResponse response = client.execute(request);

        // Only 201 is accepted, so even a 200 response throws.
        if (response.statusCode != HttpURLConnection.HTTP_CREATED) {
            throw new HttpResponseException(response.statusCode, response.body);
        }

        return response;
    }
}
