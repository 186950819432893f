/*
 * A layout holding the document frame image and a guide image, built from the document_frame_view
 * layout.
 */
package asia.liquidinc.ekyc.applicant.document.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.R;

public class DocumentFrameView extends RelativeLayout {

    public ImageView frameImage;
    public ImageView guideImage;

    public DocumentFrameView(Context context) {
        super(context);
    }

    public DocumentFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, the one used when inflating from XML, inflates the children and
        // binds the two images; through the other two, both fields stay null.
        LayoutInflater.from(context)
                .inflate(R.layout.document_frame_view, this, true);
        frameImage = findViewById(R.id.frame_image);
        guideImage = findViewById(R.id.guide_image);
    }

    public DocumentFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
