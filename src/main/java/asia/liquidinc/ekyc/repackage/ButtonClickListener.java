/*
 * Handles a take-picture button press: it disables the button and starts the capture sequence on
 * the document presenter.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.view.View;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentButtonState;

public class ButtonClickListener implements View.OnClickListener {
    public final DocumentFragment owner;

    public ButtonClickListener(DocumentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        DocumentFragment owner = this.owner;
        DocumentButtonState buttonState = DocumentButtonState.BUTTON_DISABLE;

        // The shared frameTracker runnable gets its button and state before it is posted. It is
        // only posted while the fragment is attached to an activity.
        VisibilityUpdater2 visibilityUpdater = owner.frameTracker;
        visibilityUpdater.button = owner.takePictureButton;
        visibilityUpdater.state = buttonState;
        Activity activity = owner.getActivity();

        if (activity != null) {
            activity.runOnUiThread(visibilityUpdater);
        }

        DocumentCapturePresenter panelHandler = owner.presenter;
        // CaptureStateTask is posted at once, and StateUpdateTask is queued after a 200L delay.
        panelHandler.document.post(new CaptureStateTask(panelHandler));
        panelHandler.document.postDelayed(new StateUpdateTask(panelHandler), 200L);
    }
}
