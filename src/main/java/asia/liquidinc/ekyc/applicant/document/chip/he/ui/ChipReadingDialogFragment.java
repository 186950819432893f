/*
 * Shows a full-screen, non-cancelable dialog whose title, message, icon and action-button
 * visibility come from one ChipReadingState, and reports button taps to a ReadingDialogListener.
 * The state arrives as the constant's name under the "viewModel" key of the arguments in onCreate,
 * is written back under the same key in onSaveInstanceState, and is read again in
 * onViewStateRestored. onAttach has to find the listener before any tap, and onCreateDialog has to
 * look up the views before bindState runs, because bindState writes straight into them.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import asia.liquidinc.ekyc.R;

public class ChipReadingDialogFragment extends DialogFragment {

    /**
     * Index of the fragment that onAttach checks when the host context is not itself the listener.
     */
    public static final int defaultValue = 0;
    public TextView titleView;
    public TextView messageView;
    public ImageView iconView;
    public Button actionButton;
    public ReadingDialogListener listener;
    public ChipReadingState viewState;

    /**
     * Pushes each display field of the given state into the four views and keeps it as the state
     * reported on the next tap; the views must already have been looked up by onCreateDialog.
     */
    public void bindState(final ChipReadingState viewState) {
        this.viewState = viewState;
        this.titleView.setText(viewState.titleResId);
        this.messageView.setText(viewState.messageResId);
        this.iconView.setImageResource(viewState.iconResId);
        this.actionButton.setVisibility(viewState.buttonVisibility);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The host activity takes priority when it implements the listener; the fragment list is
        // searched only otherwise.
        if (context instanceof ReadingDialogListener) {
            this.listener = (ReadingDialogListener) context;
        } else {
            // Otherwise the first fragment of the fragment manager has to be the listener
            List<Fragment> fragments = null;
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragments = fragmentManager.getFragments();
            }
            Fragment firstFragment = null;
            if (fragments != null) {
                firstFragment = fragments.get(defaultValue);
            }
            // Only the fragment at index 0 is checked, so the listening fragment has to be the
            // first one added to this manager.
            if (firstFragment instanceof ReadingDialogListener) {
                this.listener = (ReadingDialogListener) firstFragment;
                return;
            }
            // With no listener found, attaching fails instead of leaving a dialog whose button has
            // nowhere to report.
            throw new IllegalArgumentException("not implementation: document.chip.he.ui.ChipReadingDialogFragment");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The state is stored as the enum constant's name, so valueOf needs the exact constant
            // name under "viewModel".
            this.viewState = ChipReadingState.valueOf(arguments.getString("viewModel"));
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(this.requireActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_chip_reading);
        // The fullscreen flag, transparent background and match-parent size let the dialog's own
        // layout cover the whole screen.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        // Both the Dialog and the DialogFragment are made non-cancelable, so back presses and
        // outside taps leave it open and the user's way out here is the action button.
        this.setCancelable(false);
        this.titleView = (TextView) dialog.findViewById(R.id.chip_reading_title);
        this.messageView = (TextView) dialog.findViewById(R.id.chip_reading_message);
        this.iconView = (ImageView) dialog.findViewById(R.id.chip_reading_image);
        this.actionButton = dialog.findViewById(R.id.chip_reading_button);
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Dismisses first and then passes the current viewState, so the listener gets the
                // state that was on screen when the button was tapped.
                ChipReadingDialogFragment.this.dismiss();
                ChipReadingDialogFragment.this.listener.onActionClicked(ChipReadingDialogFragment.this.viewState);
            }
        });
        // Fills the views that were just found from the state set in onCreate.
        this.bindState(this.viewState);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        // Saved as the name so that onViewStateRestored can map it back with valueOf.
        outState.putString("viewModel", this.viewState.name());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A restored state replaces the one from the arguments, so a dialog that was moved on
            // through bindState comes back showing its latest state rather than its first.
            this.viewState = ChipReadingState.valueOf(savedInstanceState.getString("viewModel"));
            this.bindState(this.viewState);
        }
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Implemented by the host activity or by the first fragment in its manager; it receives the
     * state the dialog showed when the button was tapped.
     */
    public interface ReadingDialogListener {
        void onActionClicked(ChipReadingState clicked);
    }
}
