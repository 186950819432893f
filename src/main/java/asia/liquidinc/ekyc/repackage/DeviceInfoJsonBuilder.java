package asia.liquidinc.ekyc.repackage;

import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides device metadata information as a JSON string.
 * <p>
 * This class implements the {@link DeviceInfoSource} interface and
 * returns the OS, OS version, device model, locale, time zone and SDK version.
 *
 */
public class DeviceInfoJsonBuilder implements DeviceInfoSource {
    
    /**
     * Generates JSON string containing device information.
     *
     * @return JSON string with device metadata
     * @throws JsonWrapperException if JSON conversion fails
     */
    @Override
    public String toJson() throws JsonWrapperException {
        // All values are strings, so the JSON carries no numbers or nested objects.
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("os", "android");
            deviceInfo.put("os_version", Build.VERSION.RELEASE);
            deviceInfo.put("device_model", Build.MODEL);
            // Locale in Java's toString form, for example "ja_JP". The zone is an ID such as
            // "Asia/Tokyo".
            deviceInfo.put("locale", Locale.getDefault().toString());
            deviceInfo.put("tz", TimeZone.getDefault().getID());
            // Fixed literal that is not read from the build. It changes only when this line is
            // edited.
            deviceInfo.put("sdk_version", "1.13.0");
        } catch (JSONException e) {
            throw new JsonWrapperException(e);
        }
        return deviceInfo.toString();
    }
}
