/*
 * Next button built from a clickable view and a label. Only the two-argument constructor inflates
 * the layout, so the other constructors leave both fields null. TermsOfUseContentView starts it
 * disabled and enables it once the terms are scrolled to the end.
 */
package asia.liquidinc.ekyc.applicant.termsofuse.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.R;

public class TermsOfUseNextButtonView extends RelativeLayout {
    public View buttonView;
    public TextView labelText;

    public TermsOfUseNextButtonView(Context context) {
        super(context);
    }

    public TermsOfUseNextButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.terms_of_use_next_button, this, true);
        buttonView = findViewById(R.id.button_view);
        labelText = findViewById(R.id.label_text);
    }

    public TermsOfUseNextButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setButtonListener(View.OnClickListener buttonListener) {
        // The click listener goes on the inner buttonView, not on this layout, so the enabled
        // state of buttonView decides whether clicks arrive.
        buttonView.setOnClickListener(buttonListener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A disabled view performs no click, so disabling buttonView blocks the listener. The
        // label is toggled with it so its state-dependent styling matches the button.
        super.setEnabled(enabled);
        buttonView.setEnabled(enabled);
        labelText.setEnabled(enabled);
    }

    public void setTextColor(int textColor) {
        labelText.setTextColor(textColor);
    }
}
