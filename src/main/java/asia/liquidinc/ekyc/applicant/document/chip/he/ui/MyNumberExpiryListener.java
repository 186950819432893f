/*
 * When its hook fires, opens the expiry-date input dialog for a My Number card, seeded with the
 * expiry year the input view currently holds, and gives the dialog that view.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.FragmentAttachHook;

public class MyNumberExpiryListener implements FragmentAttachHook {

    public final ChipMyNumberInputDataView inputView;

    public MyNumberExpiryListener(final ChipMyNumberInputDataView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onAttachFragment(@NonNull final Activity activity, @NonNull final FragmentManager fragmentManager) {
        // The year is read when the hook fires, not at construction, so it reflects the view's
        // value at that moment.
        final int expireYear = this.inputView.getMyNumberExpireYear();
        final InputAuthInfoDialogFragment dialogFragment = InputAuthInfoDialogFragment.newInstance(InputAuthKind.CHIP_INPUT_EXPIRE_DAY);
        final Bundle dialogFragmentArguments = dialogFragment.getArguments();
        // Only the year is passed, under "expire_year"; no month or day is added from here.
        dialogFragmentArguments.putInt("expire_year", expireYear);
        dialogFragment.setArguments(dialogFragmentArguments);
        dialogFragment.myNumberInputView = this.inputView;
        dialogFragment.showIfAbsent(fragmentManager);
    }
}
