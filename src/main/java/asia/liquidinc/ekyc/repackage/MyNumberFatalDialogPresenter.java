/*
 * When attached, shows a ChipFatalDialogFragment built for the stored ChipErrorKind, unless the
 * fragment manager already holds a fragment under the same tag.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorKind;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

public class MyNumberFatalDialogPresenter implements FragmentAttachHook {
    public final ChipErrorKind chipError;

    public MyNumberFatalDialogPresenter(MyNumberCardFragment myNumberCardFragment, ChipErrorKind chipError) {
        this.chipError = chipError;
    }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
        DialogFragment dialog = ChipFatalDialogFragment.newInstance(this.chipError);
        // The tag lookup keeps a second dialog from stacking when attach runs again; in that case
        // the newly built instance is simply dropped.
        if (fragmentManager.findFragmentByTag("document.chip.common.ui.ChipFatalDialogFragment") == null) {
            dialog.show(fragmentManager, "document.chip.common.ui.ChipFatalDialogFragment");
        }
    }
}
