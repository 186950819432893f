/*
 * Top bar for the chip screens: a back button, a title and a divider that updateHeader sets from
 * the current screen kind. Only the attribute constructor inflates the layout and binds the three
 * views; the other constructors leave them null.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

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
    public TextView titleView;
    public View divider;

    public ChipHeaderView(Context context) {
        super(context);
    }

    /**
     * Dialog screens show the divider and disable back; other screens hide the divider (GONE) and
     * enable back.
     */
    public void updateHeader(ChipScreenKind chipScreenKind) {
        titleView.setText(chipScreenKind.titleResId);
        divider.setVisibility(chipScreenKind.isDialog ? View.VISIBLE : View.GONE);
        backButton.setEnabled(!chipScreenKind.isDialog);
    }

    public void setBackButtonListener(OnClickListener l) {
        backButton.setOnClickListener(l);
    }

    /**
     * Binds the views from the inflated layout, so updateHeader and setBackButtonListener work
     * only on views built through this constructor.
     */
    public ChipHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_chip_header, this, true);

        backButton = (ImageButton) findViewById(R.id.back_button);
        titleView = (TextView) findViewById(R.id.header_title);
        divider = findViewById(R.id.header_divider);
    }

    public ChipHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
