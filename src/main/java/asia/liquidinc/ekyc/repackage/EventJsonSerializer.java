/*
 * Serializes one timed event into a JSON string. It writes the event name, the timing fields and
 * the document type. The three image quality results are added only for two event kinds.
 */
package asia.liquidinc.ekyc.repackage;

import org.json.JSONException;
import org.json.JSONObject;

public class EventJsonSerializer implements MarkerD {
    public EventJsonSerializer() {
    }

    public String toJson(ProcessorPair event) throws ProcessingException4 {
        JSONObject json = new JSONObject();
        try {
            // Calling getClass makes a null primary fail at once with NullPointerException, before
            // any field is written.
            event.primary.getClass();
            json.put("eventId", event.primary.eventName);
            TimedData detail = event.secondary;
            json.put("currentTimeMillis", detail.currentTimeMillis);
            json.put("elapsedTimeMillis", detail.elapsedTimeMillis);
            json.put("elapsedTimeMillisAfterLastEvent", detail.elapsedTimeMillisAfterLastEvent);
            json.put("nSeconds", detail.nSeconds);
            // only two event kinds carry the image quality results
            int ordinal = event.primary.ordinal();
            if (ordinal == 7 || ordinal == 11) {
                json.put("resultHighlight", detail.resultHighlight);
                json.put("resultDark", detail.resultDark);
                json.put("resultBlur", detail.resultBlur);
            }
            json.put("idDocType", detail.idDocType);
            return json.toString();
        } catch (JSONException e) {
            // Only the message of the JSONException is kept, not the exception itself as a cause.
            throw new ProcessingException4(e.getMessage());
        }
    }
}
