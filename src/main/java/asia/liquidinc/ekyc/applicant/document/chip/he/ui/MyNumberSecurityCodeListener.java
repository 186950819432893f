/*
 * When its hook fires, opens the security-code input dialog for a My Number card, carrying the
 * code the input view currently holds, and gives the dialog that view.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.FragmentAttachHook;

public class MyNumberSecurityCodeListener implements FragmentAttachHook {

    public final ChipMyNumberInputDataView inputView;

    public MyNumberSecurityCodeListener(final ChipMyNumberInputDataView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onAttachFragment(@NonNull final Activity activity, @NonNull final FragmentManager fragmentManager) {
        // The code is read from the view when the hook fires, so the dialog gets whatever the view
        // holds at that time rather than at construction.
        final String dialogText = this.inputView.getMyNumberSecurityCode();
        final InputAuthInfoDialogFragment dialogFragment = InputAuthInfoDialogFragment.newInstance(InputAuthKind.CHIP_INPUT_SECURITY_CODE);
        final Bundle dialogFragmentArguments = dialogFragment.getArguments();
        dialogFragmentArguments.putString("security_code", dialogText);
        dialogFragment.setArguments(dialogFragmentArguments);
        dialogFragment.myNumberInputView = this.inputView;
        dialogFragment.showIfAbsent(fragmentManager);
    }
}
