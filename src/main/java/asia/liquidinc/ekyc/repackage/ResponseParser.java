/*
 * Parses a server error body into a TokenHolder of error_code and error_message. It fails with
 * MessageException2 for an empty or null body, a missing or empty error_code, or invalid JSON.
 */
package asia.liquidinc.ekyc.repackage;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    @NonNull
    public TokenHolder parseResponse(String str) throws MessageException2 {
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject jSONObject = new JSONObject(str);
                String string = jSONObject.getString("error_code");
                if (!TextUtils.isEmpty(string)) {
                    // optString does not throw, so a missing error_message still yields a holder.
                    String optString = jSONObject.optString("error_message");
                    return new TokenHolder(string, optString);
                }
                throw new MessageException2("error_code invalid");
            }
            throw new MessageException2("empty response");
        } catch (JSONException e) {
            throw new MessageException2(e.getMessage());
        }
    }
}
