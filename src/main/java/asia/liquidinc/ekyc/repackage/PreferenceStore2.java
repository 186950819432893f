package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PreferenceStore2 extends PreferenceCapability implements Capability {

    @NonNull
    public final SharedPreferences prefs;

    /**
     * MODE_PRIVATE keeps the file to this app, and every instance opens the same named file.
     */
    public PreferenceStore2(Context context) {
        // 영속 데이터 전용 저장소
        this.prefs = context.getSharedPreferences("liquid_sdk_preferences", Context.MODE_PRIVATE);
        // PreferenceStore reads the same file through PreferenceCapability.
        this.sharedPreferences = prefs;
    }
}
