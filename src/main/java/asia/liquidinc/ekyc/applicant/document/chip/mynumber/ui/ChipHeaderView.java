/*
 * Header bar for the chip-reading screens: the two-argument constructor inflates a layout holding
 * a back button, a title and a divider, and exposes them as public fields so callers can set the
 * title text or hide the divider directly.
 */
package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.R;

public class ChipHeaderView extends RelativeLayout {
    public ImageButton backButton;
    public View divider;
    public TextView titleText;

    public ChipHeaderView(Context context) {
        super(context);
    }

    public void setBackButtonListener(OnClickListener onClickListener) {
        backButton.setOnClickListener(onClickListener);
    }

    /**
     * Only this constructor, the one used when the view is inflated from XML, inflates the layout
     * and binds the three fields; the other two constructors leave them null.
     */
    public ChipHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.view_chip_header, this, true);
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.header_title);
        divider = findViewById(R.id.header_divider);
    }

    public ChipHeaderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
