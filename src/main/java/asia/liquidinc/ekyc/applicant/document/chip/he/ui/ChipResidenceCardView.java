/*
 * Hosts a next button, guideline and explanation pages, the PIN input view, an alert view and a
 * scroll view, all found in one inflated layout. It registers with the PIN input view so
 * input-state reports enable or disable the next button. getNextInfo turns the current step and
 * the entered PIN into a ChipNextInfo. One click listener is shared by the next button and the
 * alert view's button.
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
import asia.liquidinc.ekyc.repackage.DocumentType;
import asia.liquidinc.ekyc.repackage.OnResidenceInputListener;

public class ChipResidenceCardView extends RelativeLayout implements ChipResidenceCardInputDataView.ChangeNextButtonStatusListener {

    public ViewUpdatedListener viewUpdatedListener;
    /**
     * Current step; getNextInfo needs it non-null, because ordinal() on null throws.
     */
    public ResidenceCardChipStep residenceCardState;

    public ChipNextButtonView nextButton;

    public ChipResidenceCardReadingGuidelineView firstPageView;
    public ChipResidenceCardExplanationFirstView thirdPageView;
    public ChipResidenceCardInputDataView inputDataView;
    public ChipResidenceCardCaptureGuidelineView seventhPageView;
    public ChipResidenceCardBeforeAlertDialogView beforeAlertDialogView;
    public ScrollView scrollView;

    public ChipResidenceCardView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout, so the other constructors leave every child field
     * null.
     */
    public ChipResidenceCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chip_residence_card_view, this, true);

        nextButton = (ChipNextButtonView) findViewById(R.id.next_button);

        // contents area
        firstPageView = (ChipResidenceCardReadingGuidelineView) findViewById(R.id.residence_card_reading_guideline);
        thirdPageView = (ChipResidenceCardExplanationFirstView) findViewById(R.id.residence_card_explanation_first);
        inputDataView = (ChipResidenceCardInputDataView) findViewById(R.id.residence_card_input_data);
        // Registers this view so the input view's state reports reach onNextButtonStatusChanged.
        inputDataView.setChangeNextButtonStatus(this);
        seventhPageView = (ChipResidenceCardCaptureGuidelineView) findViewById(R.id.residence_card_capture_guideline);
        beforeAlertDialogView = (ChipResidenceCardBeforeAlertDialogView) findViewById(R.id.residence_card_before_alert_dialog);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
    }

    public ChipResidenceCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onNextButtonStatusChanged(boolean changed) {
        // The button is enabled only while the input view reports complete input.
        nextButton.setEnabled(changed);
    }

    public ChipNextInfo getNextInfo() {
        // only the step at ordinal 1 carries the entered PIN
        if (residenceCardState.ordinal() != 1) {
            return null;
        }
        // Reads the PIN from the input view's fields at call time, so 12, 34 and 56 give 123456.
        // The step's name, not its ordinal, goes into the result alongside the RESIDENCE_CARD
        // type.
        String pinCode = inputDataView.getResidenceCardInputPin();
        return new ChipNextInfo(DocumentType.RESIDENCE_CARD, residenceCardState.name(), pinCode);
    }

    public void setNextButtonListener(View.OnClickListener listener) {
        // The same listener serves both buttons; the alert view hides itself before forwarding its
        // click.
        nextButton.setButtonListener(listener);
        beforeAlertDialogView.setButtonListener(listener);
    }

    public void setOnResidenceInputListener(OnResidenceInputListener listener) {
        // inputDataView is null when the view was built through a constructor that does not
        // inflate, so the call is skipped then.
        if (inputDataView != null) {
            inputDataView.setOnResidenceInputListener(listener);
        }
    }

    public void setOnViewUpdatedListener(ViewUpdatedListener listener) {
        viewUpdatedListener = listener;
    }

    public interface ViewUpdatedListener {
        void onStepChanged(ResidenceCardChipStep step);
    }
}
