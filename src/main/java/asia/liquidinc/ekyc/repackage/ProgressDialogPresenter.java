/*
 * When the fragment is attached, shows the capture fragment's progress dialog under a fixed tag.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

public class ProgressDialogPresenter implements FragmentAttachHook {
    public final ChipCaptureFragment dialogHolder;

    public ProgressDialogPresenter(ChipCaptureFragment dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager FragmentManager) {
        ProgressDialogFragment ProgressDialogFragment = this.dialogHolder.overlayHelper;
        // The isAdded check keeps a second attach from showing the same dialog fragment again.
        if (!ProgressDialogFragment.isAdded()) {
            ProgressDialogFragment.show(FragmentManager, "common.ui.ProgressDialogFragment");
        }
    }
}
