package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Non-cancelable, full-screen progress indicator shown while a screen waits for the network.
 * Screens show it with {@code show(manager, "common.ui.ProgressDialogFragment")} after an
 * {@code isAdded()} check and close it with {@link #hide()} or {@link #dismissProgress()}.
 */
public class ProgressDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        FrameLayout root = new FrameLayout(requireContext());
        ProgressBar progressBar = new ProgressBar(requireContext());
        root.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        return dialog;
    }

    /** Dismisses the dialog if it is currently added; otherwise does nothing. */
    public void dismissProgress() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** Same as {@link #dismissProgress()}; kept for the callers that use this name. */
    public void hide() {
        dismissProgress();
    }
}
