/*
 * Compound view that inflates its fixed layout into itself and adds no state or behaviour of its
 * own.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import asia.liquidinc.ekyc.R;

public class ChipResidenceCardCaptureGuidelineView extends LinearLayout {

    public ChipResidenceCardCaptureGuidelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chip_residence_card_capture_guideline_view, this, true);
    }
}
