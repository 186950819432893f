/*
 * Hosts the residence card chip screen, inflated from a layout that holds a progress view, a
 * capture guideline form, a scroll view and a next button. It enables or disables that button
 * whenever ChipResidenceCardInputDataView reports a status change, and it forwards a click
 * listener to the button. A view-updated listener and currentStep are kept in fields for callers.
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

public class ExtraneousChipResidenceCardView extends RelativeLayout implements ChipResidenceCardInputDataView.ChangeNextButtonStatusListener {
    
    public ExtraneousChipProgressView readingLayout;
    public ChipResidenceCardCaptureGuidelineView formLayout;
    public ChipNextButtonView nextButton;
    public ScrollView scrollView;
    public ResidenceCardChipStep currentStep;
    public ViewUpdatedListener onViewUpdatedListener;

    @Override
    public void onNextButtonStatusChanged(boolean isEnabled) {
        nextButton.setEnabled(isEnabled);
    }

    /**
     * Every case falls through to default, so for any non-null currentStep this returns null.
     */
    public ChipNextInfo getNextInfo() {
        switch (currentStep) {
            default:
                return null;
        }
    }

    /**
     * Only the two-argument constructor inflates the layout and finds the child views. After this
     * constructor or the three-argument one, the child fields stay null, so setNextButtonListener
     * and onNextButtonStatusChanged depend on the view having been built through the XML path.
     */
    public ExtraneousChipResidenceCardView(Context context) {
        super(context);
    }

    public void setNextButtonListener(View.OnClickListener listener) {
        nextButton.setButtonListener(listener);
    }

    public void setOnViewUpdatedListener(ViewUpdatedListener listener) {
        onViewUpdatedListener = listener;
    }

    public interface ViewUpdatedListener {
        void onViewUpdated(ResidenceCardChipStep step);
    }

    public ExtraneousChipResidenceCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with attachToRoot set to true, so the layout's children are added under this
        // RelativeLayout before findViewById looks them up.
        LayoutInflater.from(context).inflate(R.layout.view_extraneous_chip_residence_card, this, true);
        nextButton = findViewById(R.id.next_button);
        formLayout = findViewById(R.id.capture_guideline_view);
        scrollView = findViewById(R.id.scroll_view);
        readingLayout = findViewById(R.id.progress_view);
    }

    public ExtraneousChipResidenceCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
