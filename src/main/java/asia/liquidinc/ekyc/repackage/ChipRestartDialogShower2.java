/*
 * Shows the chip restart dialog for a given error category when the fragment is attached. A fixed
 * fragment tag ensures that only one restart dialog is on screen at a time.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorCategory;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

public class ChipRestartDialogShower2 implements FragmentAttachHook {
    public final ChipErrorCategory dialogProvider;

    public ChipRestartDialogShower2(MyNumberCardFragment myNumberCardFragment, ChipErrorCategory dialogProvider) {
        this.dialogProvider = dialogProvider;
    }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
        // The dialog object is built on every attach. It is shown only when no fragment already
        // holds the tag, so repeated attaches never stack dialogs.
        DialogFragment restartDialog = ChipRestartDialogFragment.newInstance(dialogProvider);
        if (fragmentManager.findFragmentByTag("document.chip.common.ui.ChipRestartDialogFragment") == null) {
            restartDialog.show(fragmentManager, "document.chip.common.ui.ChipRestartDialogFragment");
        }
    }
}
