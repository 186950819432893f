/*
 * Serializes a list of log entries into a JSON object holding a single "logs" array, with one
 * object per entry, and returns it as a string.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogPayload {

    /**
     * Must be non-null when toJson runs, or the loop throws NullPointerException.
     */
    public List<LogEntry> entries;

    public LogPayload(List<LogEntry> entries) {
        this.entries = entries;
    }

    /** Serialize this payload to a JSON string representation. */
    public String toJson() throws JSONException {
        JSONObject root = new JSONObject();
        JSONArray logsArray = new JSONArray();

        for (LogEntry entry : entries) {
            JSONObject logObject = new JSONObject();
            // message and logLevel are always put; with org.json, putting a null value removes the
            // key, so a null message leaves it out.
            logObject.put("message", entry.message);
            logObject.put("logLevel", entry.logLevel);
            if (entry.data != null) {
                String data = entry.data;
                // Truncate data to 200,000 characters if length is greater than 200,000
                if (data.length() > 200000)
                    data = data.substring(0, 200000);
                // For example, a 250,000-character data string is sent as its first 200,000
                // characters; shorter strings pass through unchanged.
                logObject.put("data", data);
            }
            // The remaining fields are added only when they are non-null, so a missing value
            // leaves no key in the object.
            if (entry.dataJson != null)
                logObject.put("dataJson", entry.dataJson);
            if (entry.time != null)
                logObject.put("time", entry.time);
            if (entry.appUuid != null)
                logObject.put("appUuid", entry.appUuid);
            if (entry.category != null)
                logObject.put("category", entry.category);
            logsArray.put(logObject);
        }

        root.put("logs", logsArray);
        return root.toString();
    }
}
