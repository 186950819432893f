/*
 * When its hook fires, opens the residence card input dialog and hands it the input view.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.FragmentAttachHook;

public class ResidenceCardInputListener implements FragmentAttachHook {

    public final ChipResidenceCardInputDataView inputView;

    public ResidenceCardInputListener(final ChipResidenceCardInputDataView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onAttachFragment(@NonNull final Activity activity, @NonNull final FragmentManager fragmentManager) {
        // Unlike the other hooks, this one adds nothing to the arguments, so the dialog gets only
        // what newInstance set plus the view reference.
        final InputAuthInfoDialogFragment dialogFragment = InputAuthInfoDialogFragment.newInstance(InputAuthKind.CHIP_INPUT_RESIDENCE_CARD);
        dialogFragment.residenceCardInputView = this.inputView;
        dialogFragment.showIfAbsent(fragmentManager);
    }
}
