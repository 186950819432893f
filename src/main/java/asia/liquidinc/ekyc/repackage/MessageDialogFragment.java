package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import asia.liquidinc.ekyc.R;

/**
 * One-button message dialog, the base of the fatal-error dialogs. Subclasses fill the title and
 * message in onCreate (a non-null text wins over its resource id) and implement
 * {@link #onConfirmClicked()}, which runs when the single button is pressed.
 */
public abstract class MessageDialogFragment extends DialogFragment {

    /** Optional title text; when null, {@link #titleResId} is shown. */
    public String title;
    /** Optional message text; when null, {@link #messageResId} is shown. */
    public String message;
    public int titleResId;
    public int messageResId;

    /** Called when the confirm button is pressed, before the dialog is dismissed. */
    public abstract void onConfirmClicked();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The shared two-button dialog, with the negative button hidden below.
        Dialog dialog = DialogFragmentBase.newTwoButtonDialog(requireActivity());

        TextView titleView = dialog.findViewById(R.id.dialog_title);
        if (title != null) {
            titleView.setText(title);
        } else if (titleResId != 0) {
            titleView.setText(titleResId);
        }
        TextView messageView = dialog.findViewById(R.id.dialog_message);
        if (message != null) {
            messageView.setText(message);
        } else if (messageResId != 0) {
            messageView.setText(messageResId);
        }

        Button confirmButton = dialog.findViewById(R.id.dialog_positive_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialogFragment.this.onConfirmClicked();
                MessageDialogFragment.this.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_negative_button).setVisibility(View.GONE);
        return dialog;
    }
}
