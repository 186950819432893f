/*
 * Shows a hand-icon toast for one document card type, then after four seconds fades it out and
 * advances the document flow. The icon and title come from the card type, and the fade-in plays as
 * the toast becomes visible. The delayed runnable is posted on the toast view itself; it hides the
 * toast and submits a step runnable to the flow's executor.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentCardType;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentHandToastView;

public class ToastPresenter implements ContextAction {

    public final DocumentCaptureFragment owner;
    public final DocumentCardType model;

    public ToastPresenter(DocumentCaptureFragment owner, DocumentCardType model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void show(@NonNull Context context) {
        DocumentHandToastView toastView = owner.toastView;
        DocumentCardType type = model;
        toastView.handIcon.setImageResource(type.iconRes);

        toastView.messageText.setText(type.titleRes);

        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);

        owner.toastView.startAnimation(animation);
        owner.toastView.setVisibility(View.VISIBLE);

        owner.toastView.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        owner.toastView
                                .startAnimation(
                                        AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
                                );
                        owner.toastView.setVisibility(View.GONE);

                        // The presenter is read when the delay fires, not when show() runs.
                        FlowController documentFlow = owner.presenter;

                        // The flow step is handed to documentConfig's executor rather than run
                        // directly inside this callback.
                        StepRunnable stepRunnable = new StepRunnable(documentFlow);
                        documentFlow.documentConfig.execute(stepRunnable);
                    }
                }, 4000L
        );
    }
}
