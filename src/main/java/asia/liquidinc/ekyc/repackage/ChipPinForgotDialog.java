/*
 * Dialog whose negative button reports a forgotten PIN to a listener; the positive and dismiss
 * actions do nothing. The listener is resolved on attach, first from the context and then from the
 * first fragment in the fragment manager. If neither implements ForgotPinListener, attach throws
 * IllegalArgumentException.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import asia.liquidinc.ekyc.R;

public class ChipPinForgotDialog extends DialogFragmentBase {
    public interface ForgotPinListener {
        void onForgotPin();
    }

    public ForgotPinListener listener;

    @Override
    public void onPositiveAction() {
    }

    @Override
    public void onDismissAction() {
    }

    @Override
    public void onNegativeAction() {
        // Relies on the listener resolved in onAttach.
        listener.onForgotPin();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof ForgotPinListener) {
            listener = (ForgotPinListener) context;
        } else {
            List<Fragment> list = null;
            FragmentManager manager = getFragmentManager();

            if (manager != null) {
                list = manager.getFragments();
            }

            Fragment fragment = null;
            if (list != null) {
                // Only the first fragment in the manager's list is considered.
                fragment = list.get(0);
            }

            if (fragment instanceof ForgotPinListener) {
                listener = (ForgotPinListener) fragment;
            } else {
                throw new IllegalArgumentException("not implementation: document.chip.common.ui.ChipPinForgotDialogFragment");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.titleResId = R.string.chip_pin_forgot_title;
        this.messageResId = R.string.chip_pin_forgot_message;
        // The negative button carries the forgot-PIN label, matching onNegativeAction.
        this.negativeTextResId = R.string.chip_pin_forgot_negative;
        this.iconResId = R.drawable.chip_pin_forgot_icon;
        this.positiveTextResId = R.string.dialog_positive;
    }
}
