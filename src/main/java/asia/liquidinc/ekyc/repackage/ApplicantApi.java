/*
 * Client for two applicant HTTP calls: one registers an applicant and returns a token holder, and
 * one confirms a token. init must run first, because it sets the user agent used in the headers
 * and builds the request executor that both calls use. Each call builds the common headers, has
 * the request factory turn its endpoint and body into a request, and executes it. Any status other
 * than the one expected becomes RemoteErrorException.
 */
package asia.liquidinc.ekyc.repackage;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicantApi {
    public HttpRequestExecutor client;
    public String applicantId;
    public String userAgent;
    public Logger transport;
    public Observer2 requestFactory;

    public ApplicantApi(Logger transport, Observer2 requestFactory) {
        this.transport = transport;
        this.requestFactory = requestFactory;
    }

    public SessionHolder3 createApplicant(String apiKey, String applicantId) throws EncodingException, RemoteErrorException, NetworkException, IOException {
        Request request;
        // Registration sends API version 1.0.0, while the confirm call sends 1.1.0.
        List<KeyValuePair2> headers = buildHeaders(apiKey, "1.0.0");
        JSONObject body = new JSONObject();
        try {
            body.put("applicantId", applicantId);
            request = ((RequestFactory) this.requestFactory).buildJsonRequest(RequestEndpoint.SDK_APPLICATIONS, headers, body.toString());
            HttpResponse response = this.client.execute(request);
            // Only 201 counts as created, so any other status, including other 2xx codes, falls
            // through to RemoteErrorException with the status and body.
            if (response.statusCode == 201) {
                try {
                    JSONObject bodyJson = new JSONObject(response.body);
                    UploadRequest params = null;
                    if (response.isSuccess()) {
                        try {
                            params = new UploadRequest(this.applicantId, bodyJson.getString("token"));
                        } catch (JSONException e) {
                            throw new EncodingException(e);
                        }
                    }
                    return new SessionHolder3(params, response.statusCode);
                } catch (JSONException e2) {
                    throw new EncodingException(e2);
                }
            }
            throw new RemoteErrorException(response.statusCode, response.body);
        } catch (JSONException e) {
            throw new NetworkException(e);
        }
    }

    public void linkApplicant(String apiKey, String token) throws RemoteErrorException, NetworkException, IOException {
        List<KeyValuePair2> headers = buildHeaders(apiKey, "1.1.0");
        ApplicantConfirmRequest confirm = new ApplicantConfirmRequest(token);
        Observer2 factory = this.requestFactory;
        Request request = ((RequestFactory) factory).buildJsonRequest(confirm, headers, "");
        HttpResponse response = this.client.execute(request);
        // Only 200 is accepted here.
        if (response.statusCode != 200) {
            throw new RemoteErrorException(response.statusCode, response.body);
        }
    }

    public void init(String applicantId, String userAgent) {
        this.applicantId = applicantId;
        this.userAgent = userAgent;
        this.client = new HttpRequestExecutor(applicantId, this.transport);
    }

    public final List<KeyValuePair2> buildHeaders(String apiKey, String version) {
        // The language is read from the default locale on each call, so a locale change takes
        // effect on the next request.
        return Arrays.asList(new KeyValuePair2("X-Ekyc-Api-Key", apiKey), new KeyValuePair2("X-Ekyc-Api-Version", version), new KeyValuePair2("User-Agent", this.userAgent), new KeyValuePair2("X-Ekyc-Current-Language", Locale.getDefault().getLanguage()));
    }
}
