/*
 * Static guideline panel for reading the card: its only work is inflating its layout into itself
 * when created from XML.
 */
package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import asia.liquidinc.ekyc.R;

public class ChipMyNumberReadGuidelineView extends LinearLayout {
    public ChipMyNumberReadGuidelineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.view_chip_my_number_read_guideline, this, true);
    }
}
