/*
 * Reads and initialises two app-wide values in shared preferences: a preference version and an app
 * UUID. reset() writes only the keys that are missing, so existing values survive repeated calls.
 * Before reset() has run, getState() falls back to version 1 and an empty UUID.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.UUID;

public class PreferenceStore implements ScanController {
    public Capability preferences;

    public PreferenceStore(Capability preferences) {
        this.preferences = preferences;
    }

    @Override
    public MessageHolder getState() {

        return new MessageHolder(
                ((PreferenceCapability) preferences).sharedPreferences.getInt("preference_version", 1),
                ((PreferenceCapability) preferences).sharedPreferences.getString("app_uuid", "")
        );
    }

    @Override
    public void reset() {
        final PreferenceCapability capability = (PreferenceCapability) this.preferences;
        if (!capability.sharedPreferences.contains("preference_version")) {
            capability.sharedPreferences.edit().putInt("preference_version", 1).apply();
        }
        if (!capability.sharedPreferences.contains("app_uuid")) {
            // The 36-character random UUID loses its four hyphens, which leaves 32 hex characters.
            final String appUuid = UUID.randomUUID().toString().replace("-", "");
            capability.sharedPreferences.edit().putString("app_uuid", appUuid).apply();
        }
    }
}
