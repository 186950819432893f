/*
 * Custom header bar for the face screens: it inflates a layout with a back button, a title, a
 * subtitle and a hint text view, exposes them as fields, and lets callers attach a click listener
 * to the back button.
 */
package asia.liquidinc.ekyc.applicant.face.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.R;

public class FaceHeaderView extends RelativeLayout {

    public ImageButton backButton;
    public TextView titleText;
    public TextView subtitleText;
    public TextView hintText;

    public FaceHeaderView(Context context) {
        super(context);
    }

    /**
     * Forwards to the bound back button, so it works only on instances built with the
     * attribute-set constructor, the one that binds the views.
     */
    public void setBackButtonListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public FaceHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the header's children under this layout, which is
        // what lets the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.view_face_header, this, true);

        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title_text);
        subtitleText = findViewById(R.id.subtitle_text);
        hintText = findViewById(R.id.hint_text);
    }

    public FaceHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
