/*
 * Shows an error dialog for a chip-reading failure whose texts, icon and behaviour all come from
 * one ChipErrorCategory. newInstance stores the category name in the arguments, and onCreate
 * restores it and copies its resource ids into the base dialog fields. onCreateDialog then adjusts
 * cancelability, the negative button and the message. Button actions go to a ChipRestartListener
 * found in onAttach: dismiss and positive report a dismissal, and negative asks for a restart of
 * the same category.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorCategory;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.NfcSettingAction;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChipRestartDialogFragment extends DialogFragmentBase {

    public ChipRestartListener listener;

    /**
     * Restored from the arguments in onCreate; onCreateDialog reads its ordinal, so the fragment
     * must be created through newInstance.
     */
    public ChipErrorCategory chipType;

    public NfcSettingAction messageInfo;

    public int formatArg;

    public static ChipRestartDialogFragment newInstance(@NonNull ChipErrorCategory chipType) {
        ChipRestartDialogFragment fragment = new ChipRestartDialogFragment();
        Bundle args = new Bundle();
        args.putString("name", chipType.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDismissAction() {
        listener.onDialogDismissed();
    }

    @Override
    public void onPositiveAction() {
        listener.onDialogDismissed();
    }

    @Override
    public void onNegativeAction() {
        listener.onChipRestart(chipType);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context is tried first, then the first fragment in the fragment manager; if
        // neither implements the listener, attaching throws IllegalArgumentException.
        if (context instanceof ChipRestartListener) {
            listener = (ChipRestartListener) context;
        } else {
            FragmentManager manager = this.getFragmentManager();
            List<Fragment> list = manager != null ? manager.getFragments() : null;
            Fragment fragment = list != null ? list.get(0) : null;
            if (fragment instanceof ChipRestartListener) {
                listener = (ChipRestartListener) fragment;
            } else {
                throw new IllegalArgumentException("not implementation: document.chip.common.ui.ChipRestartDialogFragment");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            chipType = ChipErrorCategory.valueOf(args.getString("name"));
            titleResId = chipType.titleResId;
            messageResId = chipType.messageResId;
            positiveTextResId = chipType.buttonResId;
            // The category's colorResId is used as the dialog's icon resource.
            iconResId = chipType.colorResId;
            negativeTextResId = chipType.extraResId;
            messageInfo = chipType.settingAction;
            formatArg = chipType.errorDetail;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        int ordinal = chipType.ordinal();
        // Only category ordinals 1 and 7 allow cancelling; the flag is set on both the fragment
        // and the dialog.
        setCancelable(ordinal == 1 || ordinal == 7);
        dialog.setCancelable(ordinal == 1 || ordinal == 7);

        Button button2 = dialog.findViewById(R.id.dialog_negative_button);
        // A category with extraResId 0 hides the negative button, which leaves no restart choice.
        button2.setVisibility(negativeTextResId != 0 ? View.VISIBLE : View.GONE);

        if (messageInfo != null) {
            TextView message = dialog.findViewById(R.id.dialog_message);
            String text = message.getText().toString();
            // The resource string is compiled as a regular expression, so any characters in it
            // that have regex meaning act as pattern syntax.
            String regex = getString(messageInfo.titleResId);
            String action = messageInfo.intentAction;
            int begin = 0;
            int end = 0;

            // Turns the first match of the pattern in the message into a clickable link
            SpannableString spanned = new SpannableString(text);
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                begin = matcher.start();
                end = matcher.end();
            }
            // The span opens the category's intentAction when tapped; the LinkMovementMethod set
            // below is what lets the span receive clicks.
            spanned.setSpan(new IntentLinkSpan(this, action), begin, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            message.setText(spanned);
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // A non-negative formatArg replaces the message with messageResId formatted using that
        // number as its single argument.
        if (formatArg >= 0) {
            TextView message = dialog.findViewById(R.id.dialog_message);
            String text = getString(messageResId, formatArg);
            message.setText(text);
        }

        return dialog;
    }

    public interface ChipRestartListener {
        void onChipRestart(ChipErrorCategory chipErrorCategory);

        void onDialogDismissed();
    }
}
