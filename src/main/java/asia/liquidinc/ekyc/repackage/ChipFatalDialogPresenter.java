package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorKind;

/**
 * Displays the chip error dialog on fragment attach.
 *
 */
public class ChipFatalDialogPresenter implements FragmentAttachHook {
    public final ChipErrorKind state;

    /**
     * Creates a presenter for displaying the chip error dialog.
     *
     * @param view the chip capture fragment
     * @param state the chip error kind to display
     */
    public ChipFatalDialogPresenter(ChipCaptureFragment view, ChipErrorKind state) {
        this.state = state;
    }

    /**
     * Shows the chip error dialog when the fragment is attached.
     *
     * @param activity the attached activity
     * @param fragmentManager the fragment manager for dialog display
     */
    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fragmentManager) {
        // State is passed through the fragment's factory method, so the dialog receives it at
        // creation.
        final DialogFragment fragment = ChipFatalDialogFragment.newInstance(state);
        final String DIALOG_TAG = "document.chip.common.ui.ChipFatalDialogFragment";
        // Shows the dialog only when none with this tag is already attached. This stops duplicates
        // when attach runs again.
        if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            fragment.show(fragmentManager, DIALOG_TAG);
        }
    }
}
