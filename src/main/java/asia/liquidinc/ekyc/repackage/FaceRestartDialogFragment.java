/*
 * Dialog shown for a face-capture error. Its title, message, icon and both button labels all come
 * from the FaceError named in the arguments. Dismissing and the positive button both call the
 * listener's onDismiss, while the negative button calls onRetry with the same error. onAttach
 * resolves the listener, onCreate then reads the arguments, and onCreateDialog applies
 * cancelability and positive-button visibility.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.face.ui.FaceError;

public class FaceRestartDialogFragment extends DialogFragmentBase {

    /**
     * Assigned in onAttach; every action callback dereferences it.
     */
    public Listener listener;
    public FaceError error;

    @Override
    public void onDismissAction() {
        listener.onDismiss();
    }

    @Override
    public void onPositiveAction() {
        listener.onDismiss();
    }

    @Override
    public void onNegativeAction() {
        listener.onRetry(error);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            this.listener = (Listener) context;
        } else {
            // ホストがリスナーでない場合は先頭のフラグメントをリスナーとする
            FragmentManager fragmentManager = getFragmentManager();
            List<Fragment> fragments = fragmentManager != null ?
                    fragmentManager.getFragments() : null;
            Fragment fragment = fragments != null ? fragments.get(0) : null;
            // A null fragment manager, a null fragment list, or a first fragment that is not a
            // Listener all end in IllegalArgumentException, which stops the attach.
            if (!(fragment instanceof Listener)) {
                throw new IllegalArgumentException("not implementation: face.ui.FaceRestartDialogFragment");
            }
            this.listener = (Listener) fragment;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle bundle1 = getArguments();
        if (bundle1 != null) {
            // valueOf throws if the name argument is not a FaceError constant. With no arguments,
            // error stays null and the resource ids are left unchanged.
            this.error = FaceError.valueOf(bundle1.getString("name"));
            this.titleResId = this.error.titleRes;
            this.messageResId = this.error.messageRes;
            this.iconResId = this.error.flag;
            this.negativeTextResId = this.error.actionRes;
            this.positiveTextResId = this.error.code;

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        FaceError faceError = this.error;
        // Only NETWORK_ERROR_INIT makes the dialog cancelable, and the same value is applied to
        // both the fragment and the dialog.
        boolean cancelable = faceError == FaceError.NETWORK_ERROR_INIT;

        this.setCancelable(cancelable);
        Dialog dialog2 = dialog;
        cancelable = this.error == FaceError.NETWORK_ERROR_INIT;

        dialog2.setCancelable(cancelable);
        Button button = (Button) dialog2.findViewById(R.id.dialog_positive_button);
        // 8 and 0 are View.GONE and View.VISIBLE, so a zero positive-label id hides the positive
        // button.
        button.setVisibility(this.positiveTextResId == 0 ? 8 : 0);
        return dialog;
    }

    public interface Listener {

        public void onDismiss();

        public void onRetry(FaceError error);
    }

}
