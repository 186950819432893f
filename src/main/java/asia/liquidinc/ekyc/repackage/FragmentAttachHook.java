package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * Work that needs the host activity and a fragment manager, run once a fragment is attached
 * (dialog launchers and presenters, the UI-thread helpers of the chip and terms-of-use screens).
 */
public interface FragmentAttachHook {
    void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager);
}
