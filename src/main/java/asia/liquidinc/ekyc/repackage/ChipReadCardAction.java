/*
 * Runs once a chip read finishes, working from a single state snapshot. It either moves the active
 * step to its alternate or reports READ_CHIP to the result handler. It then refreshes the state
 * and, when chip reading comes first, sends the identify result. Finally it redraws the read UI.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

/**
 * Action executed when card reading is complete.
 */
public class ChipReadCardAction implements Task {

    public final ChipPresenter presenter;

    /**
     * Creates a new ChipReadCardAction.
     *
     * @param presenter the presenter instance
     */
    public ChipReadCardAction(ChipPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Executes the card reading completion action.
     */
    @Override
    public void run() {
        final VerificationState state = presenter.model.stateReader.stateStore.state;
        Listener5 step;
        // True only when no error is recorded, there is an active step, and that step, cast to
        // ChipReadingFlow, has an alternate state.
        final boolean canAlternative = state.errorInfo == null && (step = state.getActiveStep()) != null && ((ChipReadingFlow) step).getAlternateState() != null;

        if (canAlternative) {
            presenter.model.permissionChecker.pollResult();
        } else {
            presenter.resultHandler.onStateChanged(ChipOperation.READ_CHIP, state);
        }

        ((StateUpdater) presenter.model.resultHolder).updateState();

        if (state.isChipReadingFirst()) {
            MyNumberCardFragment view = (MyNumberCardFragment) presenter.view;
            view.sendIdentifyResult();
        }

        // Uses the snapshot taken at the start, not a re-read of the store.
        presenter.updateReadUi(state);
    }
}
