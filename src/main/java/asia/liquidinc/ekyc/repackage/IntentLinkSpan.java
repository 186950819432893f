/*
 * Clickable text span that, when tapped, starts an activity from the owning dialog fragment using
 * an Intent whose action is the stored string.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class IntentLinkSpan extends ClickableSpan {
    public final ChipRestartDialogFragment activity;
    public final String url;

    public IntentLinkSpan(ChipRestartDialogFragment chipRestartDialogFragment, String url) {
        this.activity = chipRestartDialogFragment;
        this.url = url;
    }

    @Override
    public void onClick(@NonNull View view) {
        this.activity.startActivity(new Intent(this.url));
    }
}
