/*
 * Shows the chip restart dialog for a given error category when run with a fragment manager.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/*
 * ChipRestartDialogを表示する
 */
public class ChipRestartDialogShower implements FragmentAttachHook {
    public final asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorCategory chipRestartDialog;

    public ChipRestartDialogShower(ChipCaptureFragment fragment, asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorCategory chipRestartDialog) {
        this.chipRestartDialog = chipRestartDialog;
    }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fm) {
        // A new dialog is built on every run but shown only when no fragment with this tag is
        // attached, so a run while the dialog is up does not add a second one.
        DialogFragment newFragment = ChipRestartDialogFragment.newInstance(chipRestartDialog);
        if (fm.findFragmentByTag("document.chip.common.ui.ChipRestartDialogFragment") == null) {
            newFragment.show(fm, "document.chip.common.ui.ChipRestartDialogFragment");
        }
    }
}
