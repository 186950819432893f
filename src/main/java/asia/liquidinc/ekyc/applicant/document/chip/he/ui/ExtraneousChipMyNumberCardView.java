/*
 * Hosts a next button and scroll view from one inflated layout, and holds the current
 * MyNumberChipStep and a step listener. As a ChangeNextButtonStatusListener, it enables or
 * disables the next button from input-state reports. getNextInfo gives null for every step.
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

public class ExtraneousChipMyNumberCardView extends RelativeLayout implements ChipMyNumberInputDataView.ChangeNextButtonStatusListener {

    public ViewUpdatedListener onViewUpdatedListener;
    /**
     * Must be set before getNextInfo, which switches on it.
     */
    public MyNumberChipStep currentStep;

    public ChipNextButtonView nextButton;
    public ScrollView scrollView;

    public ExtraneousChipMyNumberCardView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout; the others leave nextButton null, so
     * onNextButtonStatusChanged and setNextButtonListener would throw on them.
     */
    public ExtraneousChipMyNumberCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.extraneous_chip_my_number_card_view, this, true);

        nextButton = (ChipNextButtonView) findViewById(R.id.next_button);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
    }

    public ExtraneousChipMyNumberCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onNextButtonStatusChanged(boolean changed) {
        nextButton.setEnabled(changed);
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
        void onViewUpdated(MyNumberChipStep step);
    }
}
