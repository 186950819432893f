package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

/**
 * Runs after a chip identification read: tells the view, logs a success event in one read mode
 * only, stores the result, then advances the presenter.
 */
public class ChipReadTask implements Task {

    public final ChipPresenter presenter;
    public final ReadResult result;

    public ChipReadTask(ChipPresenter controller, ReadResult result) {
        this.presenter = controller;
        this.result = result;
    }

    @Override
    public void run() {
        Logger logger = presenter.logger;
        logger.getClass();
        ((MyNumberCardFragment) presenter.view).sendIdentifyResult();
        int ordinal = presenter.model.request.config.settings.readMode.ordinal();
        ResultPair3 event = null;
        // Only read mode ordinal 1 logs the READ3 success event. Other modes log nothing here.
        if (ordinal == 1) {
            event = EventResultFactory.create(ChipEvent.EVENT_CHIP_IDENTIFICATION_READ3_SUCCESS, null);
        }
        if (event != null) {
            ((EventSink) presenter.session).logEvent(event);
        }
        ConfigPair scanState = presenter.model.configPair;
        ReadResult readResult = result;
        scanState.first.state.chipReadSucceeded = true;
        scanState.second.readResult = readResult;
        // Runs last, so the presenter sees both the success flag and the stored result.
        presenter.processState();
    }
}
