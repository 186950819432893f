/*
 * A toast-like layout with a hand icon and a message line, built from document_hand_toast_view.
 */
package asia.liquidinc.ekyc.applicant.document.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.R;

public class DocumentHandToastView extends RelativeLayout {

    public ImageView handIcon;
    public TextView messageText;

    public DocumentHandToastView(Context context) {
        super(context);
    }

    public DocumentHandToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout's children to this view; only this
        // two-argument constructor does it, so handIcon and messageText stay null through the
        // others.
        LayoutInflater.from(context)
                .inflate(R.layout.document_hand_toast_view, this, true);
        handIcon = findViewById(R.id.hand_icon);
        messageText = findViewById(R.id.hand_message);
    }

    public DocumentHandToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
