package asia.liquidinc.ekyc.repackage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Uploads the SDK's client log: the queued entries, as {"logs":[...]}, to the client-log endpoint
 * of the verification server. {@link SubmitTask3} builds {@link #client} from the base URL of the
 * first upload and calls {@link #sendClientLog} once the credential and the payload are known.
 */
public class ClientLogger {

    public HttpRequestExecutor client;
    public final Logger tracker;
    public final HttpRequestFactory requestFactory;

    public ClientLogger(Logger tracker, HttpRequestFactory requestFactory) {
        this.tracker = tracker;
        this.requestFactory = requestFactory;
    }

    /**
     * Sends the entries with the API key, the applicant's token and the device info as the user
     * agent. Any answer but 2xx throws, so the caller keeps the entries for its next run.
     */
    public void sendClientLog(String apiKey, String token, String deviceJson, LogPayload entries)
            throws ProcessException, JsonWrapperException, IOException {
        String body;
        try {
            body = entries.toJson();
        } catch (JSONException e) {
            throw new JsonWrapperException(e);
        }
        client.token = token;
        List<KeyValuePair2> headers = new ArrayList<>(client.buildHeaders(deviceJson, "1.0.0"));
        headers.add(new KeyValuePair2("X-Ekyc-Api-Key", apiKey));
        HttpResponse response = client.execute(requestFactory.buildJsonRequest(RequestEndpoint.CLIENT_LOGS, headers, body));
        if (!response.isSuccess()) {
            throw new ProcessException("client log upload failed: " + response.statusCode);
        }
    }
}
