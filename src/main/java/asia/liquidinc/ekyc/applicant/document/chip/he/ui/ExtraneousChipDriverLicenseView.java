/*
 * Hosts a next button and scroll view from one inflated layout, and holds the current
 * DriverLicenseChipStep and a step listener. getNextInfo gives null for every step, and the next
 * button's click listener is set through setNextButtonListener.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipNextButtonView;
import asia.liquidinc.ekyc.repackage.ChipNextInfo;

public class ExtraneousChipDriverLicenseView extends RelativeLayout {

    public ViewUpdatedListener onViewUpdatedListener;
    /**
     * Must be set before getNextInfo, which switches on it.
     */
    public DriverLicenseChipStep currentStep;

    public ChipNextButtonView nextButton;
    public ScrollView scrollView;

    public ExtraneousChipDriverLicenseView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout; the others leave nextButton null, so
     * setNextButtonListener would throw on them.
     */
    public ExtraneousChipDriverLicenseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.extraneous_chip_driver_license_view, this, true);

        nextButton = (ChipNextButtonView) findViewById(R.id.next_button);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
    }

    public ExtraneousChipDriverLicenseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChipNextInfo getNextInfo() {
        // currentStep must be non-null, because switching on a null enum throws NullPointerException;
        // every step returns null.
        switch (currentStep) {
            default:
                return null;
        }
    }

    public void setNextButtonListener(View.OnClickListener listener) {
        // Hands the listener to ChipNextButtonView; it is not kept here.
        nextButton.setButtonListener(listener);
    }

    public void setOnViewUpdatedListener(ViewUpdatedListener listener) {
        onViewUpdatedListener = listener;
    }

    public interface ViewUpdatedListener {
        void onViewUpdated(DriverLicenseChipStep step);
    }
}
