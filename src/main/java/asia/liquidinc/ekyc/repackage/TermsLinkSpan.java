/*
 * Clickable text span that starts an activity from its stored string when tapped.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseRestartDialogFragment;

public class TermsLinkSpan extends ClickableSpan {
    public final TermsOfUseRestartDialogFragment host;
    public final String url;

    public TermsLinkSpan(TermsOfUseRestartDialogFragment host, String str) {
        this.host = host;
        this.url = str;
    }

    @Override
    public void onClick(@NonNull View view) {
        // The string goes to the Intent(String) constructor, so it becomes the intent action, not
        // its data.
        Intent intent = new Intent(this.url);
        this.host.startActivity(intent);
    }
}
