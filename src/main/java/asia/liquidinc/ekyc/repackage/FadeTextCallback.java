/*
 * Shows a guide label on the chip capture fragment's message view with a fade-in, hides it with a
 * fade-out after delayMillis, and then passes a ForwardingCallback for the fragment's presenter to
 * presenter.chipType.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentGuideLabel;

public class FadeTextCallback implements ContextAction {

    public final ChipCaptureFragment holder;
    public final DocumentGuideLabel text;
    public final long delayMillis;

    public FadeTextCallback(ChipCaptureFragment fragment, DocumentGuideLabel text, long delayMillis) {
        this.holder = fragment;
        this.text = text;
        this.delayMillis = delayMillis;
    }

    @Override
    public void show(@NonNull final Context context) {

        holder.messageView.startAnimation(
                AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        holder.messageView.setText(text.labelRes);
        holder.messageView.setVisibility(View.VISIBLE);

        // The hide step runs on the view's thread after delayMillis, and the presenter is looked
        // up only then.
        holder.messageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.messageView.startAnimation(
                        AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
                holder.messageView.setVisibility(View.GONE);

                ChipCapturePresenter presenter = holder.presenter;
                presenter.chipType.execute(new ForwardingCallback(presenter));
            }
        }, delayMillis);
    }
}
