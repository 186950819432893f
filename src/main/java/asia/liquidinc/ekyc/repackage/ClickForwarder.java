/*
 * Click listener that sends every click on its view to the capture presenter's onCancel.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * クリックイベントの転送
 */
public class ClickForwarder implements View.OnClickListener {
    
    public final DocumentCaptureFragment owner;
    
    public ClickForwarder(DocumentCaptureFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        // Ignores the clicked view; any click cancels.
        owner.presenter.onCancel();
    }
}
