package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * The face header's back button: the same path as system back.
 */
public class BackButtonListener implements View.OnClickListener {
    public final DocumentCaptureFragmentHost host;

    public BackButtonListener(DocumentCaptureFragmentHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.controller.handleBack();
    }
}
