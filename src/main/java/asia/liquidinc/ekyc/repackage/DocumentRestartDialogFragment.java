package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorDisplay;

/**
 * Restart dialog of the document capture screens, for a {@link DocumentErrorDisplay} passed as its
 * enum name under "name". The negative button (the display's button text) retries; the positive
 * button (the second button, hidden when the display has none) and a cancel end the flow.
 */
public class DocumentRestartDialogFragment extends DialogFragmentBase {

    public Listener listener;
    public DocumentErrorDisplay display;

    /** Host of the dialog: the activity or, failing that, the first fragment. */
    public interface Listener {
        /** Retry the step that failed. */
        void onDocumentEvent(DocumentErrorDisplay display);

        /** Give up: the flow ends. */
        void onCameraReady();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            this.listener = (Listener) context;
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        List<Fragment> fragments = fragmentManager != null ? fragmentManager.getFragments() : null;
        Fragment fragment = fragments != null ? fragments.get(0) : null;
        if (!(fragment instanceof Listener)) {
            throw new IllegalArgumentException("not implementation: document.common.ui.DocumentRestartDialogFragment");
        }
        this.listener = (Listener) fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.display = DocumentErrorDisplay.valueOf(arguments.getString("name"));
            this.iconResId = display.iconRes;
            this.titleResId = display.titleRes;
            this.messageResId = display.messageRes;
            this.negativeTextResId = display.buttonRes;
            this.positiveTextResId = display.buttonVisibility;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only NETWORK_ERROR_INIT lets the user cancel.
        boolean cancelable = display == DocumentErrorDisplay.NETWORK_ERROR_INIT;
        setCancelable(cancelable);
        dialog.setCancelable(cancelable);
        Button button = dialog.findViewById(R.id.dialog_positive_button);
        button.setVisibility(positiveTextResId == 0 ? View.GONE : View.VISIBLE);
        return dialog;
    }

    @Override
    public void onNegativeAction() {
        listener.onDocumentEvent(display);
    }

    @Override
    public void onPositiveAction() {
        listener.onCameraReady();
    }

    @Override
    public void onDismissAction() {
        listener.onCameraReady();
    }
}
