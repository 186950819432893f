/*
 * Renders the capture screen's header from a DocumentFrameConfig: a back button, a title, a
 * subtitle and up to three info lines in a container. The screen calls update for each side and
 * hooks up the back action with setBackButtonListener. Both need the views bound by the
 * two-argument constructor.
 */
package asia.liquidinc.ekyc.applicant.document.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.R;

public class DocumentHeaderView extends RelativeLayout {

    public ImageButton backButton;
    public TextView titleText;
    public TextView subtitleText;
    public TextView thirdInfoText;
    public TextView firstInfoText;
    public TextView secondInfoText;
    public LinearLayout infoContainer;

    public DocumentHeaderView(Context context) {
        super(context);
    }

    public DocumentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context)
                .inflate(R.layout.document_header_view, this, true);
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.header_title);
        subtitleText = findViewById(R.id.header_subtitle);
        firstInfoText = findViewById(R.id.header_first_info);
        secondInfoText = findViewById(R.id.header_second_info);
        thirdInfoText = findViewById(R.id.header_third_info);
        infoContainer = findViewById(R.id.header_info_container);
    }

    public DocumentHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * E.g. DRIVER_LICENSE_DIAGONAL sets the title from driver_licence_diagonal_title and the
     * subtitle from the top guide, and makes the container visible. It puts the bottom, left and
     * right guides on the first, second and third lines.
     */
    public void update(DocumentFrameConfig config) {
        titleText.setText(config.frameRes);
        subtitleText.setText(config.topGuideRes);
        infoContainer.setVisibility(config.visibility);
        setTextOrHide(firstInfoText, config.bottomGuideRes);
        setTextOrHide(secondInfoText, config.leftGuideRes);
        setTextOrHide(thirdInfoText, config.rightGuideRes);
    }

    public void setBackButtonListener(OnClickListener l) {
        backButton.setOnClickListener(l);
    }

    public final void setTextOrHide(TextView textView, int res) {
        textView.setText(res);
        // Decides by the resolved text, not the id: an info line whose string is empty is GONE and
        // any other is VISIBLE, so lines can hide one by one inside a visible container.
        textView.setVisibility(TextUtils.isEmpty(textView.getText()) ? View.GONE : View.VISIBLE);
    }
}
