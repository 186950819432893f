/*
 * Shows a GuideStep's text on the host's message view with a fade-in. After 4000 ms it fades the
 * text out, hides the view and schedules a ToastFlowAction with no delay on the controller's
 * timeout scheduler. The runnable keeps the Context passed to show and uses it for both
 * animations.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.face.ui.GuideStep;

public class FaceMessageShower implements ContextAction {
    public final DocumentCaptureFragmentHost binding;
    public final GuideStep prompt;

    public FaceMessageShower(DocumentCaptureFragmentHost binding, final GuideStep messageState) {
        this.binding = binding;
        this.prompt = messageState;
    }

    @Override
    public void show(@NonNull final Context context) {
        DocumentCaptureFragmentHost host = this.binding;
        host.messageView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        host.messageView.setText(this.prompt.textRes);
        host.messageView.setVisibility(View.VISIBLE);
        // hide the message again after four seconds and move on to the next step
        host.messageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the same Context that was given to show, so the fade-out loads from it
                // after the delay.
                FaceMessageShower.this.binding.messageView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
                // View.GONE, so the hidden message takes no layout space.
                FaceMessageShower.this.binding.messageView.setVisibility(View.GONE);
                // The controller is read from the binding when the delay ends, not when show was
                // called, so a controller swapped in meanwhile is the one used.
                FaceVerificationController controller = FaceMessageShower.this.binding.controller;
                GuideStep messageState = FaceMessageShower.this.prompt;
                controller.timeout.schedule(new ToastFlowAction(controller, messageState), 0L);
            }
        }, 4000L);
    }
}
