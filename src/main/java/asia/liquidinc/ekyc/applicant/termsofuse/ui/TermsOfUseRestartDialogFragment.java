/*
 * Shows the terms-of-use restart dialog for one RestartReason, passed by constant name in the
 * arguments, and copies that reason's resource ids into the base dialog's fields during onCreate.
 * The base class calls one of three actions, which are forwarded to a RestartListener found in
 * onAttach. The negative button asks for a retry, while the positive button and dismissal both
 * confirm. Only NETWORK_ERROR_INIT can be cancelled, and the positive button is hidden when the
 * reason has no positive text.
 */
package asia.liquidinc.ekyc.applicant.termsofuse.ui;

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

import asia.liquidinc.ekyc.repackage.DialogFragmentBase;
import asia.liquidinc.ekyc.repackage.TermsLinkSpan;

import asia.liquidinc.ekyc.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TermsOfUseRestartDialogFragment extends DialogFragmentBase {

    public RestartListener listener;

    public RestartReason reason;

    public TermsOfUseAction action;

    public interface RestartListener {
        void onRestartRetry(RestartReason reason);

        void onRestartConfirmed(RestartReason reason);
    }

    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);
        // The host activity is checked first. Otherwise the first fragment in this dialog's
        // fragment manager must be the listener, or attaching throws.
        if (activity instanceof RestartListener) {
            this.listener = (RestartListener)activity;
        } else {
            Fragment topFragment = null;
            List<Fragment> fragments = null;

            FragmentManager childFragmentManager = getFragmentManager();
            if (childFragmentManager != null) {
                fragments = childFragmentManager.getFragments();
            }
            if (fragments != null) {
                // Takes the first entry in the list; an empty list throws here before the type
                // check.
                topFragment = fragments.get(0);
            }
            if (topFragment instanceof RestartListener) {
                this.listener = (RestartListener)topFragment;
            } else {
                throw new IllegalArgumentException("not implementation: termsofuse.ui.TermsOfUseRestartDialogFragment");
            }
        }
    }

    @Override
    public void onDismissAction() {
        // Dismissal counts as confirmation, the same as the positive button.
        listener.onRestartConfirmed(this.reason);
    }

    @Override
    public void onPositiveAction() {
        listener.onRestartConfirmed(this.reason);
    }

    @Override
    public void onNegativeAction() {
        // Only the negative button asks the listener to retry.
        listener.onRestartRetry(this.reason);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String name = args.getString("name");
            // valueOf throws for a name that is not a RestartReason constant, so the caller must
            // pass the exact constant name.
            this.reason = RestartReason.valueOf(name);

            this.titleResId = this.reason.titleResId;
            this.messageResId = this.reason.messageResId;
            // The reason's label becomes the negative text, its link text the positive text, and
            // its colorResId the icon.
            this.negativeTextResId = this.reason.labelResId;
            this.iconResId = this.reason.colorResId;
            this.positiveTextResId = this.reason.linkTextResId;
            this.action = this.reason.action;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Only NETWORK_ERROR_INIT is cancelable; the flag is set on both the fragment and its
        // dialog, so the two cannot disagree.
        boolean isCancelable = this.reason == RestartReason.NETWORK_ERROR_INIT;
        this.setCancelable(isCancelable);
        dialog.setCancelable(isCancelable);

        Button button = dialog.findViewById(R.id.dialog_positive_button);
        // A 0 positive text id, as in ALREADY_AGREED, removes the button from the layout.
        button.setVisibility(this.positiveTextResId != 0 ? View.VISIBLE : View.GONE);

        if (this.action != null) {
            // create span for widget
            TextView message = dialog.findViewById(R.id.dialog_message);
            String messageText = message.getText().toString();

            String targetText = getString(0);

            SpannableString span = new SpannableString(messageText);

            Pattern pattern = Pattern.compile(targetText);
            final Matcher matcher = pattern.matcher(messageText);
            int start = 0;
            int end = 0;
            if (matcher.find()) {
                start = matcher.start();
                end = matcher.end();
            }
            TermsLinkSpan linkSpan = new TermsLinkSpan(this, null);
            span.setSpan(linkSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // apply span to textview
            message.setText(span);
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }

        return dialog;
    }
}
