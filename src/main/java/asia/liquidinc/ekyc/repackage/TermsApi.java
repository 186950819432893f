/*
 * Client for the terms-of-use endpoints: fetching the current terms state and agreeing to given
 * versions. Each call builds a JSON request with headers from baseUrl and a fixed version string,
 * executes it, and parses any non-empty body as JSON. Both calls return a result object carrying
 * the parsed data or an error code and message, together with the raw status and body; they throw
 * when a body is not valid JSON or a failed reply has no body. baseUrl and api are not set by the
 * constructor and must be assigned before either call.
 */
package asia.liquidinc.ekyc.repackage;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsApi {

    public String baseUrl;
    public Logger storage;
    public HttpRequestFactory provider;
    public HttpRequestExecutor api;

    public TermsApi(Logger storage, HttpRequestFactory provider) {
        this.storage = storage;
        this.provider = provider;
    }

    public TermsFetchResult fetchTerms() throws EncodingException, RemoteErrorException, NetworkException, IOException {
        Request request = ((HttpRequestFactory) provider).buildJsonRequest(
                ApplicantAgreementEndpoint.START,
                api.buildHeaders(baseUrl, "1.0.0"),
                (String) null
        );

        HttpResponse response = api.execute(request);
        JSONObject responseJson = null;

        TermsDetails details = null;
        TextHolder message = null;
        // An empty or null body leaves responseJson null, which the branches below treat as no
        // payload.
        if (!TextUtils.isEmpty(response.body)) {
            try {
                responseJson = new JSONObject(response.body);
            } catch (JSONException e) {
                throw new EncodingException(e);
            }
        }

        try {
            // A successful reply without a body yields null details and a null message, not an
            // error.
            if (response.isSuccess()) {
                if (responseJson != null) {
                    // Any missing required key or wrong value type throws JSONException, which is
                    // rewrapped below as EncodingException.
                    details = new TermsDetails(
                            parseUrls(responseJson.getJSONObject("termsAndPrivacyURLs")),
                            responseJson.getBoolean("alreadyAgreed"),
                            responseJson.getBoolean("agreementRequired"),
                            responseJson.getInt("termsOfServiceVersion"),
                            responseJson.getInt("privacyPolicyVersion"),
                            parseUrls(responseJson.getJSONObject("organizationNames"))
                    );
                }
            } else if (responseJson == null) {
                // Failed reply without a body: there are no error fields to read, so the status
                // and raw body are thrown instead.
                throw new RemoteErrorException(response.statusCode, response.body);
            } else {
                // Missing or JSON-null keys give a null code or message rather than throwing.
                String errorCode = optString(responseJson, "error_code");
                String errorMessage = optString(responseJson, "error_message");

                message = new TextHolder(errorCode, errorMessage);
            }
        } catch (JSONException e) {
            throw new EncodingException(e);
        }

        // details stays null on failure, and message stays null on success.
        return new TermsFetchResult(details, message, response.statusCode, response.body);
    }

    public TermsAgreeResult agree(int serviceVersion, int policyVersion) throws EncodingException, RemoteErrorException, NetworkException, IOException {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("termsOfServiceVersion", serviceVersion);
            requestJson.put("privacyPolicyVersion", policyVersion);
        } catch (JSONException e) {
            throw new NetworkException(e);
        }

        Request request = ((HttpRequestFactory) provider).buildJsonRequest(
                ApplicantAgreementEndpoint.AGREE,
                api.buildHeaders(baseUrl, "1.0.0"),
                requestJson.toString()
        );

        HttpResponse response = api.execute(request);
        JSONObject responseJson = null;

        TextHolder message = null;
        if (!TextUtils.isEmpty(response.body)) {
            try {
                responseJson = new JSONObject(response.body);
            } catch (JSONException e) {
                throw new EncodingException(e);
            }
        }

        try {
            // A 204 is treated as success even if isSuccess() excludes it; only other failures
            // produce an error message or an exception.
            if (!response.isSuccess() && response.statusCode != 204) {
                if (responseJson == null) {
                    throw new RemoteErrorException(response.statusCode, response.body);
                } else {
                    String errorCode = optString(responseJson, "error_code");
                    String errorMessage = optString(responseJson, "error_message");

                    message = new TextHolder(errorCode, errorMessage);
                }
            }
        } catch (JSONException e) {
            throw new EncodingException(e);
        }

        return new TermsAgreeResult(message, response.statusCode, response.body);
    }

    public static Map<Language, String> parseUrls(JSONObject urls) throws JSONException {
        HashMap<Language, String> result = new HashMap<>();

        // Keys with no matching language or a null value are dropped, so the map may be smaller
        // than the JSON object or even empty.
        for (Iterator<String> iterator = urls.keys(); iterator.hasNext(); ) {
            final String key = iterator.next();
            String urlValue = optString(urls, key);
            Language lang = Language.fromCode(key);

            if (lang != null && urlValue != null) {
                result.put(lang, urlValue);
            }
        }

        return result;
    }

    public static String optString(JSONObject json, String key) throws JSONException {
        // Absent keys and JSON-null values both yield null, so callers can test for absence
        // directly.
        boolean has_key = json.has(key) && !json.isNull(key);
        return has_key ? json.getString(key) : null;
    }
}
