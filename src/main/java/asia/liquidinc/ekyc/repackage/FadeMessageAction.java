/*
 * Shows a guide label's text in the fragment's statusText with a fade-in, then fades it out after
 * four seconds. Once the text is hidden, it executes a ToastDismissAction on the fragment
 * presenter's document, so the dismissal always follows the fade-out.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentGuideLabel;

public class FadeMessageAction implements ContextAction {

    public final DocumentFragment binding;

    public final DocumentGuideLabel message;

    public FadeMessageAction(DocumentFragment binding, DocumentGuideLabel message) {
        this.binding = binding;
        this.message = message;
    }

    @Override
    public void show(@NonNull Context context) {
        // テキスト表示
        binding.statusText.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        binding.statusText.setText(message.labelRes);
        binding.statusText.setVisibility(View.VISIBLE);
        // テキスト非表示タイマー設定
        binding.statusText.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.statusText.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
                binding.statusText.setVisibility(View.GONE);
                binding.presenter.document.execute(new ToastDismissAction(binding.presenter));
            }
        }, 4000);
    }

}
