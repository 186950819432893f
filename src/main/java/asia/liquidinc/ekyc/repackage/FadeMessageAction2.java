/*
 * Shows a document guide label as a title that fades in. After a fixed delay it fades the title
 * out and asks the capture fragment's presenter to continue. The delayed task captures the
 * fragment and context, so the presenter's next step runs only after the delay elapses on the
 * title view's message queue.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentGuideLabel;

public class FadeMessageAction2 implements ContextAction {
    public final DocumentCaptureFragment binding;
    public final DocumentGuideLabel message;

    public FadeMessageAction2(DocumentCaptureFragment binding, DocumentGuideLabel message) {
        this.binding = binding;
        this.message = message;
    }

    @Override
    public void show(@NonNull final Context context) {
        this.binding.titleText.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        // The text is taken from the label's resource id while the fade-in animation is already
        // running.
        this.binding.titleText.setText(this.message.labelRes);
        this.binding.titleText.setVisibility(View.VISIBLE);
        // Fade the message out again after four seconds and hand control back to the presenter.
        this.binding.titleText.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                FadeMessageAction2.this.binding.titleText.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
                FadeMessageAction2.this.binding.titleText.setVisibility(View.GONE);
                FlowController presenter = FadeMessageAction2.this.binding.presenter;
                // The next step goes to the presenter's documentConfig executor as a StepRunnable
                // instead of running inline here.
                presenter.documentConfig.execute(new StepRunnable(presenter));
            }
        }, 4000L);
    }
}
