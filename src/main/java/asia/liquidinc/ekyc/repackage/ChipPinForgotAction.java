package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

/**
 * Shows the forgot-PIN dialog over the My Number card screen, at most one at a time. The dialog
 * finds the fragment as its listener when it attaches.
 */
public class ChipPinForgotAction implements FragmentAttachHook {
    public static final String TAG = "document.chip.common.ui.ChipPinForgotDialogFragment";

    public final MyNumberCardFragment fragment;

    public ChipPinForgotAction(MyNumberCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            new ChipPinForgotDialog().show(fragmentManager, TAG);
        }
    }
}
