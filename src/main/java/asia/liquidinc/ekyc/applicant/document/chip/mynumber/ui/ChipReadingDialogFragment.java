/*
 * Shows a full-screen, non-cancellable dialog for one ChipReadingState: its title, message, image
 * and whether the action button shows. The state comes from the "viewModel" argument in onCreate
 * and is drawn in onCreateDialog. updateView can replace it at any time, and it is saved by name
 * and redrawn after recreation. A tap on the button closes the dialog and reports the state it was
 * showing to a Listener. onAttach takes that Listener from the host context or, failing that, from
 * the first fragment in the fragment manager.
 */
package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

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
import java.util.Objects;

import asia.liquidinc.ekyc.R;

public class ChipReadingDialogFragment extends DialogFragment {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public interface Listener {
        void onAction(ChipReadingState state);
    }

    public TextView titleText;
    public TextView messageText;
    public ImageView imageView;
    public Button actionButton;

    /**
     * Set in onAttach, which throws rather than leave it unset, so the click handler can use it
     * directly.
     */
    public Listener listener;

    private static final String VIEW_MODEL_KEY = "viewModel";
    /**
     * Null until onCreate reads the argument or updateView is called; onSaveInstanceState needs it
     * non-null.
     */
    public ChipReadingState viewModel;
    public void updateView(final ChipReadingState viewModel) {
        this.viewModel = viewModel;
        // A state that comes before the dialog's views exist (show() commits later) is drawn by
        // onCreateDialog.
        if (titleText == null) {
            return;
        }
        titleText.setText(viewModel.titleRes);
        messageText.setText(viewModel.messageRes);
        imageView.setImageResource(viewModel.imageRes);
        actionButton.setVisibility(viewModel.buttonVisibility);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The host activity is chosen over any fragment when both implement Listener.
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            final FragmentManager fragmentManager = getFragmentManager();

            final List<Fragment> fragments = fragmentManager != null ? fragmentManager.getFragments() : null;
            // Only the first fragment in the manager's list is tried; later fragments are not
            // searched.
            final Fragment parent = fragments != null ? fragments.get(0) : null;
            if (parent instanceof Listener) {
                listener = (Listener) parent;
            } else {
                throw new IllegalArgumentException("not implementation: " +
                        "document.chip.wa.ui.ChipReadingDialogFragment");
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle fragmentArguments = getArguments();
        if (fragmentArguments != null) {
            // Enum.valueOf needs an exact constant name, such as "READ_START"; a missing or
            // unknown name throws.
            final String dialogState = fragmentArguments.getString(VIEW_MODEL_KEY);
            viewModel = ChipReadingState.valueOf(dialogState);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(requireActivity());
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_chip_reading);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Both the dialog and the fragment are made non-cancellable, so back presses and outside
        // taps do not close it; within this class only the action button dismisses it.
        dialog.setCancelable(false);
        setCancelable(false);
        titleText = dialog.findViewById(R.id.chip_reading_title);
        messageText = dialog.findViewById(R.id.chip_reading_message);
        imageView = dialog.findViewById(R.id.chip_reading_image);
        actionButton = dialog.findViewById(R.id.chip_reading_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports the state shown at the moment of the tap, e.g.
                // READ_START.
                dismiss();
                listener.onAction(viewModel);
            }
        });
        // With the four views now bound, this draws the state stored by onCreate or by an earlier
        // updateView.
        updateView(viewModel);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored by constant name so that onViewStateRestored can rebuild it with valueOf.
        outState.putString(VIEW_MODEL_KEY, viewModel.name());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A saved state replaces the one from the arguments, so a dialog recreated while
            // showing READ_WAITING comes back as READ_WAITING.
            ChipReadingState viewModel = ChipReadingState.valueOf(savedInstanceState.getString(VIEW_MODEL_KEY));
            updateView(viewModel);
        }
        super.onViewStateRestored(savedInstanceState);
    }


}
