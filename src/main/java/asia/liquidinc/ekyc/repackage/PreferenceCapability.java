package asia.liquidinc.ekyc.repackage;

import android.content.SharedPreferences;

/**
 * Gives PreferenceStore the shared preferences that hold the preference version and the app UUID.
 * PreferenceStore2 (the store AuthenticatorProvider hands it) is one.
 */
public class PreferenceCapability {
    public SharedPreferences sharedPreferences;
}
