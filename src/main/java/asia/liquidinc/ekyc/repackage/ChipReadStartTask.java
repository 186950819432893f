/*
 * Starts the chip-read submission for the presenter. It shows progress and reads the session's
 * document type, upload parameters and reader status from the card-flow holder. From these it
 * picks a chip read type and pattern and sends them through the verification service. The response
 * goes to a ResponseHandler over the same holder; without upload parameters it records an error
 * and detaches instead.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipReadStartTask implements Task {

    public final ChipReadPresenter presenter;

    public ChipReadStartTask(ChipReadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.view.showProgress();

        // These casts, and those below, throw ClassCastException if the card flow or its members
        // have other types.
        ComponentHolder2 holder = (ComponentHolder2) presenter.model.cardFlow;

        ChipVerificationController sessionState = (ChipVerificationController) holder.repository;

        EkycSessionState documentState = sessionState.state;

        DocumentType documentType = documentState.documentType;
        UploadRequest params = holder.api.result;

        // Nothing can be sent without upload parameters, so the session gets NO_API_INFO and the
        // data source's presenter is detached before returning.
        if (params == null) {
            sessionState.setError(ErrorCode.NO_API_INFO);
            ChipReadPresenter chipReadPresenter =
                    (ChipReadPresenter) holder.dataSource.presenter;
            chipReadPresenter.onDetach();

            return;
        }

        // Both stay null when no case matches, such as a null reader status or an unlisted
        // ordinal, and are passed on as null.
        ChipReadType chipReadType = null;
        PatternType patternType = null;
        StatusCode statusCode = documentState.reader;
        DocumentRawResult chipInfo = documentState.chipInfo;
        // No chip info yet: ordinals 0 to 4 each map to a pair; ordinal 1, for example, gives
        // READ_CHIP_ID_HE with PATTERN_2.
        if (chipInfo == null && statusCode != null) {
            switch (statusCode.ordinal()) {
                case 0:
                    chipReadType = ChipReadType.READ_CHIP_ID_HE;
                    patternType = PatternType.PATTERN_1;
                    break;
                case 1:
                    chipReadType = ChipReadType.READ_CHIP_ID_HE;
                    patternType = PatternType.PATTERN_2;
                    break;
                case 2:
                    chipReadType = ChipReadType.READ_CHIP_ID_TO;
                    patternType = PatternType.PATTERN_1;
                    break;
                case 3:
                    chipReadType = ChipReadType.READ_CHIP_ID_CHI;
                    patternType = PatternType.PATTERN_1;
                    break;
                case 4:
                    chipReadType = ChipReadType.READ_CHIP_ID_TO;
                    patternType = PatternType.PATTERN_2;
                    break;
            }
        } else if (chipInfo != null && !chipInfo.verified && statusCode != null) {
            switch (statusCode.ordinal()) {
                case 0:
                    chipReadType = ChipReadType.READ_CHIP_ID_HE;
                    patternType = PatternType.PATTERN_3;
                    break;
                case 2:
                    chipReadType = ChipReadType.READ_CHIP_ID_TO;
                    patternType = PatternType.PATTERN_3;
                    break;
            }
        } else if (chipInfo != null && chipInfo.verified && statusCode != null) {
            switch (statusCode.ordinal()) {
                case 2:
                    chipReadType = ChipReadType.READ_CHIP_ID_TO;
                    patternType = PatternType.PATTERN_4;
                    break;
            }
        }

        VerificationService service = (VerificationService) holder.eventBus;
        ExecutorService executor = (ExecutorService) holder.executor;
        ExecutorService scheduler = (ExecutorService) holder.scheduler;
        ApiRequestCallback submitCallback = new ApiRequestCallback(
                service,
                params,
                documentType,
                chipReadType,
                patternType
        );
        Observable chipReadPath = new Responder<>(submitCallback);
        // Responses go to the holder's executor, then to its scheduler, before the handler sees
        // them.
        Observable<ErrorDetail> subscribed = chipReadPath.observeOn(executor).observeOn(scheduler);

        ResponseHandler handler = new ResponseHandler(holder);
        subscribed.subscribe(handler);
    }
}
