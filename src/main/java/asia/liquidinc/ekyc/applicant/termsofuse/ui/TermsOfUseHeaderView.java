/*
 * Header bar with a back button and a title. Only the two-argument constructor inflates the layout
 * and finds the views. The other constructors leave backButton and titleText null, so the setters
 * work only on instances built with XML attributes.
 */
package asia.liquidinc.ekyc.applicant.termsofuse.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.R;

public class TermsOfUseHeaderView extends RelativeLayout {
    public ImageButton backButton;
    public TextView titleText;

    public TermsOfUseHeaderView(Context context) {
        super(context);
    }

    /**
     * Layout inflation from XML calls this constructor, which fills in both view fields.
     */
    public TermsOfUseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.terms_of_use_header, this, true);
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title_text);
    }

    public TermsOfUseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackButtonListener(View.OnClickListener buttonListener) {
        // Replaces any listener set earlier on the back button.
        backButton.setOnClickListener(buttonListener);
    }

    public void setTitleTextColor(int textColor) {
        titleText.setTextColor(textColor);
    }
}
