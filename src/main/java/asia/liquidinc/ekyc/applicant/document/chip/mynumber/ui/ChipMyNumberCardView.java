/*
 * Hosts the My Number card flow in one layout: a reading guideline, a PIN input, an explanation
 * and a next button inside a scroll view. The view registers itself with the PIN input through two
 * empty marker interfaces, and the input view casts those back to this class to reach the next
 * button and the forgot-PIN listener. Callers set cardStep before asking for getNextInfo, which
 * packages the typed PIN for the next stage.
 */
package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipNextButtonView;
import asia.liquidinc.ekyc.repackage.DocumentType;
import asia.liquidinc.ekyc.repackage.ChipNextInfo;

import asia.liquidinc.ekyc.R;

public class ChipMyNumberCardView extends RelativeLayout
    implements ChipMyNumberInputDataView.NextButtonStatusListener, ChipMyNumberInputDataView.PinForgotListener {
    public ChipReadingStage cardStep;
    public ViewUpdatedListener listener;
    public OnClickListener pinForgotButtonListener;
    public ChipNextButtonView nextButton;
    public ChipMyNumberReadGuidelineView readGuidelineView;
    public ChipMyNumberInputDataView inputDataView;
    public ChipMyNumberExplanationFirstView explanationFirstView;
    public ScrollView scrollView;

    public ChipMyNumberCardView(Context context) {
        super(context);
    }

    /**
     * Returns data only when cardStep is at ordinal 1; every other stage gives null, and cardStep
     * must be set first or this throws.
     */
    public ChipNextInfo getNextInfo() {
        if (cardStep.ordinal() != 1) {
            return null;
        }
        // The step name travels as a string together with the raw PIN text from the input view.
        return new ChipNextInfo(DocumentType.MY_NUMBER_CARD, cardStep.name(), inputDataView.getInputData());
    }

    public void setNextButtonListener(OnClickListener onClickListener) {
        nextButton.setButtonListener(onClickListener);
    }

    public void setOnViewUpdatedListener(ViewUpdatedListener viewUpdatedListener) {
        this.listener = viewUpdatedListener;
    }

    /**
     * Stored rather than attached to a view: the input view's forgot link looks this field up at
     * click time, so it may be set or replaced after inflation.
     */
    public void setPinForgotButtonListener(OnClickListener onClickListener) {
        this.pinForgotButtonListener = onClickListener;
    }

    public ChipMyNumberCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.view_chip_my_number_card, this, true);
        nextButton = findViewById(R.id.next_button);
        readGuidelineView = findViewById(R.id.read_guideline_view);
        inputDataView = findViewById(R.id.input_data_view);
        // nextButton is bound above before this wiring, because input validation enables or
        // disables it through this view's reference.
        inputDataView.setChangeNextButtonStatusEvent(this);
        inputDataView.setPinForgotListener(this);
        explanationFirstView = findViewById(R.id.explanation_first_view);
        scrollView = findViewById(R.id.scroll_view);
    }

    public ChipMyNumberCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public interface ViewUpdatedListener {
    }
}
