package asia.liquidinc.ekyc.repackage;

import android.widget.TextView;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentHint;

/**
 * Shows a capture hint (position, lighting, darkness, blur) on the hint text, or hides it. The card
 * screen keeps one instance and rewrites its fields before each post. Runs on the UI thread.
 */
public class HintTask implements Runnable {
    public TextView target;
    public DocumentHint hint;

    @Override
    public void run() {
        target.setText(hint.messageRes);
        target.setVisibility(hint.visibility);
    }
}
