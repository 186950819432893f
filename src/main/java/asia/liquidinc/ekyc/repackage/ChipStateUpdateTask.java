package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ChipMyNumberCardView;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ChipReadingStage;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

/**
 * Shows a reading stage on the My Number card screen (run on the UI thread): the header title of
 * the stage, the stage's panel (guideline, PIN input or explanation), and the stage kept on the
 * card view for getNextInfo. The fragment's views must exist.
 */
public class ChipStateUpdateTask implements Runnable {
    public final MyNumberCardFragment fragment;
    public final ChipReadingStage stage;
    public final VerificationState state;

    public ChipStateUpdateTask(MyNumberCardFragment fragment, ChipReadingStage stage, VerificationState state) {
        this.fragment = fragment;
        this.stage = stage;
        this.state = state;
    }

    @Override
    public void run() {
        ChipMyNumberCardView view = fragment.myNumberCardView;
        view.cardStep = stage;
        fragment.headerView.titleText.setText(stage.textResId);
        boolean explanation = stage == ChipReadingStage.CHIP_READING_EXPLANATION_FIRST
                || stage == ChipReadingStage.CHIP_READING_EXPLANATION_SECOND
                || stage == ChipReadingStage.CHIP_READING_EXPLANATION_THIRD;
        view.readGuidelineView.setVisibility(stage == ChipReadingStage.CHIP_READING_GUIDELINE ? View.VISIBLE : View.GONE);
        view.inputDataView.setVisibility(stage == ChipReadingStage.CHIP_PIN_INPUT ? View.VISIBLE : View.GONE);
        view.explanationFirstView.setVisibility(explanation ? View.VISIBLE : View.GONE);
        view.scrollView.scrollTo(0, 0);
    }
}
