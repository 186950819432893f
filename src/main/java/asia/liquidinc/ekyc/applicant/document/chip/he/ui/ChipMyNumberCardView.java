/*
 * Container for the My Number card chip screens: a reading guideline, a data input page and an
 * explanation page, with a shared next button in a scroll view. The input page reports through
 * onNextButtonStatusChanged whether the next button may be pressed. getNextInfo packages the
 * current step and the entered data only at the input step. Listener setters pass handlers down to
 * the button and input page.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipNextButtonView;
import asia.liquidinc.ekyc.repackage.ChipNextInfo;
import asia.liquidinc.ekyc.repackage.MyNumberInputListener;
import asia.liquidinc.ekyc.repackage.DocumentType;

import asia.liquidinc.ekyc.R;

/**
 * Unlike the driver's licence view, the input page calls back through an interface method,
 * onNextButtonStatusChanged, instead of casting to this class.
 */
public class ChipMyNumberCardView extends RelativeLayout implements ChipMyNumberInputDataView.ChangeNextButtonStatusListener {

    public interface ChipMyNumberCardViewUpdatedListener {
        void onStepChanged(MyNumberChipStep step);
    }

    public ScrollView scrollView;
    public ChipNextButtonView nextButton;

    /**
     * Current step; it must be set before getNextInfo runs, as it is read unchecked.
     */
    public MyNumberChipStep cardState;
    public ChipMyNumberReadGuidelineView firstPageView;
    public ChipMyNumberExplanationFirstView thirdPageView;
    public ChipMyNumberInputDataView inputDataView;

    public ChipMyNumberCardViewUpdatedListener viewUpdatedListener;

    /**
     * Only the attribute constructor inflates and binds children; this and the three-argument
     * constructor leave them null.
     */
    public ChipMyNumberCardView(Context context) {
        super(context);
    }

    public ChipMyNumberCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_chip_my_number_card_he, this, true);

        nextButton = (ChipNextButtonView) findViewById(R.id.next_button);
        firstPageView = (ChipMyNumberReadGuidelineView) findViewById(R.id.read_guideline_view);
        inputDataView = (ChipMyNumberInputDataView) findViewById(R.id.input_data_view);
        // Registers itself so the input view can turn the next button on and off through
        // onNextButtonStatusChanged.
        inputDataView.setChangeNextButtonStatusEvent(this);
        thirdPageView = (ChipMyNumberExplanationFirstView) findViewById(R.id.explanation_first_view);
        scrollView = findViewById(R.id.scroll_view);
    }

    public ChipMyNumberCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passes the input page's decision straight to the next button.
     */
    @Override
    public void onNextButtonStatusChanged(boolean nextEnabled) {
        nextButton.setEnabled(nextEnabled);
    }

    /**
     * Returns null at every step but ordinal 1, so a caller must handle null at the guideline and
     * explanation steps.
     */
    public ChipNextInfo getNextInfo() {
        // Only the data input step carries data to submit
        if (cardState.ordinal() != 1) {
            return null;
        }
        return new ChipNextInfo(DocumentType.MY_NUMBER_CARD, cardState.name(), inputDataView.getInputData());
    }

    public void setNextButtonListener(OnClickListener onClickListener) {
        nextButton.setButtonListener(onClickListener);
    }

    /**
     * The null check lets this be called on a view built by a constructor that did not inflate the
     * layout; the listener is then dropped.
     */
    public void setOnMyNumberInputListener(MyNumberInputListener myNumberInputListener) {
        if (inputDataView != null) {
            inputDataView.setOnMyNumberInputListener(myNumberInputListener);
        }
    }

    public void setOnViewUpdatedListener(ChipMyNumberCardViewUpdatedListener viewUpdatedListener) {
        this.viewUpdatedListener = viewUpdatedListener;
    }
}
