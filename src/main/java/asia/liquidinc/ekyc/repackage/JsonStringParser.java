package asia.liquidinc.ekyc.repackage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one string value from a JSON text, parsing the whole text on each call.
 */
public class JsonStringParser {
    public JsonStringParser() {
    }

    public String getJsonString(String jsonString, String key) throws WrappedException7 {
        try {
            return new JSONObject(jsonString).getString(key);
        } catch (JSONException e) {
            // Malformed JSON and a missing key both surface as WrappedException7.
            throw new WrappedException7(e);
        }
    }
}
