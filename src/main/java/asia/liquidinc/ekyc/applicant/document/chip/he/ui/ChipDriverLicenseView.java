/*
 * Container for the driver's licence chip screens: a reading guideline, a PIN input page and an
 * explanation page, plus a shared next button inside a scroll view. It registers itself with the
 * PIN page, which enables or disables the next button. getNextInfo turns the current step and the
 * joined PINs into a ChipNextInfo only at the PIN step, and the listener setters pass handlers
 * down to the button and PIN page.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipNextButtonView;
import asia.liquidinc.ekyc.repackage.ChipNextInfo;
import asia.liquidinc.ekyc.repackage.Observer;
import asia.liquidinc.ekyc.repackage.DocumentType;

import asia.liquidinc.ekyc.R;

/**
 * Acts as the PIN page's next-button listener; the PIN page reaches nextButton directly through a
 * cast.
 */
public class ChipDriverLicenseView extends RelativeLayout implements ChipDriverLicenseInputPinView.ChangeNextButtonStatusListener {

    public interface ChipDriverLicenseViewUpdatedListener {
        void onStepChanged(DriverLicenseChipStep step);
    }

    public ScrollView scrollView;
    public ChipNextButtonView nextButton;

    /**
     * Current step; it must be set before getNextInfo is called, because it is read without a null
     * check.
     */
    public DriverLicenseChipStep driverLicenseState;
    public ChipDriverLicenseReadGuidelineView firstPageView;
    public ChipDriverLicenseExplanationFirstView thirdPageView;
    public ChipDriverLicenseInputPinView secondPageView;

    public ChipDriverLicenseViewUpdatedListener viewUpdatedListener;

    /**
     * Only the attribute constructor inflates the layout; this one and the three-argument one
     * leave every child field null.
     */
    public ChipDriverLicenseView(Context context) {
        super(context);
    }

    public ChipDriverLicenseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.driver_license_view, this, true);

        nextButton = (ChipNextButtonView) findViewById(R.id.next_button);
        firstPageView = (ChipDriverLicenseReadGuidelineView) findViewById(R.id.driver_license_read_guideline_view);
        thirdPageView = (ChipDriverLicenseExplanationFirstView) findViewById(R.id.driver_license_explanation_first_view);
        secondPageView = (ChipDriverLicenseInputPinView) findViewById(R.id.input_pin_view);
        // Links the PIN page to this view so its next-button updates reach nextButton.
        secondPageView.setChangeNextButtonStatusEvent(this);
        scrollView = findViewById(R.id.scroll_view);
    }

    public ChipDriverLicenseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns null at every step but ordinal 1. At that step the step's name and the joined PINs
     * go out, for example "12345678" for PINs "1234" and "5678".
     */
    public ChipNextInfo getNextInfo() {
        // Only the PIN input step carries data to submit
        if (driverLicenseState.ordinal() != 1) {
            return null;
        }
        return new ChipNextInfo(DocumentType.DRIVER_LICENSE,
                driverLicenseState.name(),
                secondPageView.getInputData());
    }

    public void setNextButtonListener(OnClickListener onClickListener) {
        nextButton.setButtonListener(onClickListener);
    }

    public void setOnDriverLicenseInputListener(Observer driverLicenseInputListener) {
        secondPageView.setOnDriverLicenseInputListener(driverLicenseInputListener);
    }

    public void setOnViewUpdatedListener(ChipDriverLicenseViewUpdatedListener viewUpdatedListener) {
        this.viewUpdatedListener = viewUpdatedListener;
    }
}
