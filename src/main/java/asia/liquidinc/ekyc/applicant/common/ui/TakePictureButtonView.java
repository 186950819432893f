/*
 * Container for the take-picture button whose children come from the take_picture_button_view
 * layout.
 */
package asia.liquidinc.ekyc.applicant.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.R;

public class TakePictureButtonView extends RelativeLayout {

    public TakePictureButtonView(Context context) {
        super(context);
    }

    public TakePictureButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the layout and attaches it to this view; the other two
        // constructors give an empty container.
        LayoutInflater.from(context).inflate(R.layout.take_picture_button_view, this, true);
    }

    public TakePictureButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
