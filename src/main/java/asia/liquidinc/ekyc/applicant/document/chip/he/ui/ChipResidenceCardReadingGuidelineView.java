package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * Static guidance panel that only inflates its layout into itself.
 */
public class ChipResidenceCardReadingGuidelineView extends LinearLayout {

    public ChipResidenceCardReadingGuidelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(UiResources.LayoutIds.chipResidenceCardReadingGuidelineView, this, true);
    }
}
