/*
 * Parses a maintenance error body into an ErrorPayload. It reads error_code and error_message,
 * then a fields array of exactly four strings holding two timestamps, a title and a message. Any
 * JSON or date-parsing failure is rethrown as ErrorPayloadException with the original message.
 */
package asia.liquidinc.ekyc.repackage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * システムメンテナンス情報の抽出クラスです。
 */

public class MaintenanceParser {

    public ErrorPayload parseMaintenance(String str) throws ErrorPayloadException {
        try {
            JSONObject jSONObject = new JSONObject(str);
            String string = jSONObject.getString("error_code");
            String string2 = jSONObject.getString("error_message");
            JSONArray jSONArray = jSONObject.getJSONArray("fields");
            // An array of three or five entries fails here, before any entry is read.
            if (jSONArray.length() != 4) {
                throw new ErrorPayloadException("filed size invalid");
            }
            String string3 = jSONArray.getString(0);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            // The pattern treats Z as literal text, so the zone must be set to UTC; without it,
            // the device zone would shift the parsed instant.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parse = simpleDateFormat.parse(string3);
            String string4 = jSONArray.getString(1);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parse2 = simpleDateFormat2.parse(string4);
            String string5 = jSONArray.getString(2);
            // An empty title or message is rejected; the two dates are not compared with each
            // other.
            if (string5.length() == 0) {
                throw new ErrorPayloadException("maintenance title invalid");
            }
            String string6 = jSONArray.getString(3);
            if (string6.length() == 0) {
                throw new ErrorPayloadException("maintenance message invalid");
            }
            return new ErrorPayload(string, string2, string5, parse, parse2, string6);
        }
        catch (JSONException | ParseException e) {
            throw new ErrorPayloadException(e.getMessage());
        }
    }
}
