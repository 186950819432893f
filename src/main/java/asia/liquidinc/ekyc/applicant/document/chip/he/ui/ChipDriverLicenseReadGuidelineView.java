/*
 * Inflates the static reading-guideline page for the driver's licence; it has no behaviour of its
 * own.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import asia.liquidinc.ekyc.R;

public class ChipDriverLicenseReadGuidelineView extends LinearLayout {

    public ChipDriverLicenseReadGuidelineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.driver_license_read_guideline, this, true);
    }
}
