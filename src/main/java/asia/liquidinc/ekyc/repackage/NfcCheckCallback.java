/*
 * Reacts to the result of a verify step on the My Number card screen by checking NFC before chip
 * reading goes on. On success it refreshes the fragment and then takes one of three paths. It
 * records an unsupported-NFC error if the device lacks the feature, a not-enabled error if NFC
 * exists but is unavailable, or otherwise starts state processing from INIT_START. On failure it
 * shows the mapped error and redraws.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

public class NfcCheckCallback implements VerifyCallback {
    public final ProcessorBinding presenter;

    public NfcCheckCallback(ProcessorBinding presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        ChipPresenter chipPresenter = (ChipPresenter) this.presenter.stateHolder.chipReader;
        ((MyNumberCardFragment) chipPresenter.view).refreshScreen();
        MyNumberCardFragment fragment = (MyNumberCardFragment) chipPresenter.view;
        // Hardware support is checked before the enabled state, so a device without NFC reports
        // unsupported rather than disabled.
        if (!((NfcCardDataSource) fragment.controller).packageManager.hasSystemFeature("android.hardware.nfc")) {
            fragment.eventLog.getClass();
            ChipPresenter target = fragment.presenter;
            target.getClass();
            ErrorCode error = ErrorCodeMapper3.toErrorCode(CardError.UNSUPPORTED_NFC);
            target.model.errorSetter.setError(error, -1);
            target.updateScreen(target.model.stateReader.stateStore.state);
        } else if (!((NfcCardDataSource) fragment.controller).isAvailable()) {
            fragment.eventLog.getClass();
            ChipPresenter target = fragment.presenter;
            target.getClass();
            ErrorCode error = ErrorCodeMapper3.toErrorCode(CardError.NOT_ENABLE_NFC);
            target.model.errorSetter.setError(error, -1);
            target.updateScreen(target.model.stateReader.stateStore.state);
        } else {
            fragment.eventLog.getClass();
            ChipPresenter target = fragment.presenter;
            // Outside INIT_START nothing is processed, so a repeated success does not restart
            // processing.
            if (target.model.stateReader.stateStore.state.phase == ChipReadState.INIT_START) {
                target.processState();
            }
        }

    }

    @Override
    public void onFailure(Throwable failure) {
        ErrorCode error = ErrorMapper.mapError((Exception) failure);
        this.presenter.sourceBinding.showError(error, failure);
        ChipPresenter chipPresenter = (ChipPresenter) this.presenter.stateHolder.chipReader;
        ((MyNumberCardFragment) chipPresenter.view).refreshScreen();
        chipPresenter.updateScreen(chipPresenter.model.stateReader.stateStore.state);
    }
}
