package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import res.LayoutIds;

/**
 * A static guideline layout. Only the (Context, AttributeSet) constructor exists, so the view can
 * only be created with attributes.
 */
public class ChipMyNumberReadGuidelineView extends LinearLayout {
    public ChipMyNumberReadGuidelineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(LayoutIds.viewChipMyNumberReadGuideline, this, true);
    }
}
