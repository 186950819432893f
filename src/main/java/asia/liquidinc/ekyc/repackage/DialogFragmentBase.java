/*
 * Base for two-button dialogs. Subclasses set the resource-id fields and implement the three
 * actions. onCreateDialog builds a full-screen, transparent dialog from the shared layout, fills
 * in the icon, title, message and button texts, and wires each button to its action followed by
 * dismiss. Cancelling is turned off both in onCreate and on the Dialog itself, so onDismissAction
 * runs only if a cancel still reaches onCancel.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import asia.liquidinc.ekyc.R;

public abstract class DialogFragmentBase extends DialogFragment {

    /**
     * An icon id of 0 skips the icon, leaving the image view as the layout declares it.
     */
    public int iconResId;
    /**
     * The title and message ids are passed to setText without a check, so each must name a real
     * string resource.
     */
    public int titleResId;
    public int messageResId;
    public int positiveTextResId;
    public int negativeTextResId;

    /**
     * The button callbacks run before dismiss, so the dialog is still showing while they execute.
     */
    public abstract void onPositiveAction();
    public abstract void onNegativeAction();
    public abstract void onDismissAction();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-cancelable fragment keeps back presses from cancelling the dialog it shows.
        setCancelable(false);
    }

    /**
     * The full-screen, untitled, transparent, non-cancelable dialog around the two-button layout that
     * the SDK's dialogs share.
     */
    static Dialog newTwoButtonDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);

        Window window = dialog.getWindow();
        // getWindow can return null, so it is checked before the window is configured.
        Objects.requireNonNull(window);
        // requestFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_two_button);

        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A transparent window background lets the layout draw its own shape without a default
        // frame behind it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setCancelable(false);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = newTwoButtonDialog(requireActivity());

        // Setup icon
        if (iconResId != 0) {
            ImageView iconView = (ImageView) dialog.findViewById(R.id.dialog_icon);
            iconView.setImageResource(iconResId);
            iconView.setVisibility(View.VISIBLE);
        }

        // Setup title text
        TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        titleView.setText(titleResId);

        // Setup message text
        TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
        messageView.setText(messageResId);

        // Setup positive button
        Button positiveButton = dialog.findViewById(R.id.dialog_positive_button);
        if (positiveTextResId != 0) {
            positiveButton.setText(positiveTextResId);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragmentBase.this.onPositiveAction();
                // dismiss does not cancel the dialog, so a button press never reaches onCancel or
                // onDismissAction.
                DialogFragmentBase.this.dismiss();
            }
        });

        // Setup negative button
        Button negativeButton = dialog.findViewById(R.id.dialog_negative_button);
        // A negative text id of 0 keeps the layout's text, as for the positive button (the restart
        // dialog hides the button then).
        if (negativeTextResId != 0) {
            negativeButton.setText(negativeTextResId);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragmentBase.this.onNegativeAction();
                DialogFragmentBase.this.dismiss();
            }
        });

        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The subclass hook runs before the framework's own cancel handling.
        onDismissAction();
        super.onCancel(dialog);
    }
}
