/*
 * Applies a DocumentHint's message resource and visibility to a text view; both fields must be set
 * before it runs.
 */
package asia.liquidinc.ekyc.repackage;

import android.widget.TextView;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentHint;

public class TextUpdater2 implements Runnable {
    public TextView textView;
    public DocumentHint state;

    @Override
    public void run() {
        // With no hint set, the view is left unchanged.
        if (state == null) {
            return;
        }

        textView.setText(state.messageRes);
        textView.setVisibility(state.visibility);
    }
}
