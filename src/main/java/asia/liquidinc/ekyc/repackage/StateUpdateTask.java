/*
 * Advances the document capture flow by one step after a capture, in three phases over the
 * presenter's components. Frame handling and upload run only when no scanner is present and a card
 * capture is active. The progress phase runs in every case and marks the current stage's progress
 * as SUCCESS. Each phase reads its flow state through its own holder.
 */
package asia.liquidinc.ekyc.repackage;

public class StateUpdateTask implements Task {
    public final DocumentCapturePresenter owner;

    public StateUpdateTask(DocumentCapturePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PairHolder captureHandler = owner.components.captureHandler;
        VerificationFlow documentState = captureHandler.first.state;
        if (!documentState.hasScanner() && documentState.isAnyCardCaptureActive()) {
            // The first capture renders a frame, the second copies the onStop bitmap and rotation
            // into onClick, and the third copies the frame.
            if (documentState.isCardCaptureFirstActive()) {
                captureHandler.second.renderFrame();
            } else if (documentState.isCardCaptureSecondActive()) {
                EventChannels dataHolder = captureHandler.second.frameSet;
                dataHolder.onClick.setBitmap(dataHolder.onStop.bitmap, dataHolder.onStop.rotation);
            } else if (documentState.isCardCaptureThirdActive()) {
                captureHandler.second.copyFrame();
            }
        }

        // uploadHandler is cast to ConnectionStateUpdater and progressHandler to DelegatingHolder,
        // so the components must hold those types.
        ConnectionStateUpdater scanStateHandler = (ConnectionStateUpdater) owner.components.uploadHandler;
        VerificationFlow processState = scanStateHandler.presenter.state;
        if (!processState.hasScanner() && processState.isAnyCardCaptureActive()) {
            ChipStep planType = processState.stage;
            EventChannels dataHolder2 = scanStateHandler.repository.frameSet;
            // Stage ordinal 2 uploads onCancel as FRONT, 3 uploads onClick as DIAGONAL, and 4
            // uploads onLayout as BACK; other stages upload nothing.
            int ordinal2 = planType.ordinal();
            if (ordinal2 == 2) {
                scanStateHandler.connect(dataHolder2.onCancel, DocumentSide.FRONT);
            } else if (ordinal2 == 3) {
                scanStateHandler.connect(dataHolder2.onClick, DocumentSide.DIAGONAL);
            } else if (ordinal2 == 4) {
                scanStateHandler.connect(dataHolder2.onLayout, DocumentSide.BACK);
            }
        }

        DelegatingHolder chipScanSession = (DelegatingHolder) owner.components.progressHandler;
        VerificationFlow scanPresenter = chipScanSession.holder.state;
        int stageType = scanPresenter.stage.ordinal();
        ScanState2 successState2;
        // Only a pending progress is set to SUCCESS, so a stage already in another state keeps it.
        // Stages other than 2 to 4 change nothing.
        if (stageType == 2) {
            if (scanPresenter.firstProgress.isPending()) {
                successState2 = ScanState2.SUCCESS;
                DocumentFlow documentFlow = chipScanSession.holder;
                CardCaptureProgress firstProgress = documentFlow.state.firstProgress;
                firstProgress.state = successState2;
            }
        } else if (stageType == 3) {
            if (scanPresenter.secondProgress.isPending()) {
                successState2 = ScanState2.SUCCESS;
                DocumentFlow documentFlow = chipScanSession.holder;
                CardCaptureProgress secondProgress = documentFlow.state.secondProgress;
                secondProgress.state = successState2;
            }
        } else if (stageType == 4) {
            if (scanPresenter.thirdProgress.isPending()) {
                successState2 = ScanState2.SUCCESS;
                DocumentFlow documentFlow = chipScanSession.holder;
                CardCaptureProgress thirdProgress = documentFlow.state.thirdProgress;
                thirdProgress.state = successState2;
            }
        }
    }
}
