/*
 * Applies the caller's document type, capture stage, raw result and flag to the chip verification
 * state, then starts the chip read on the presenter's executor. The pair's second element must be
 * a ChipVerificationController and its first element's presenter a ChipReadPresenter. An unknown
 * document type or an EkycException becomes an invalid-argument error shown by that presenter
 * instead of a read.
 */
package asia.liquidinc.ekyc.repackage;

public class DocumentSetupTask implements Task {
    public final ChipReadPresenter presenter;
    public final int documentType;
    public final int captureStage;
    public final DocumentRawResult frame;
    public final boolean flag;

    public DocumentSetupTask(ChipReadPresenter presenter, int documentType, int captureStage, DocumentRawResult frame, boolean flag) {
        this.presenter = presenter;
        this.documentType = documentType;
        this.captureStage = captureStage;
        this.frame = frame;
        this.flag = flag;
    }

    @Override
    public void run() {
        ReaderResultPair pair = this.presenter.model.cardReader;
        int documentType = this.documentType;
        int captureStage = this.captureStage;
        DocumentRawResult frame = this.frame;
        boolean flag = this.flag;
        // Runs only from INIT_START; in any other phase the task does nothing, so a late or
        // repeated run leaves the state untouched.
        if (((ChipVerificationController) pair.second).state.phase == StepState.INIT_START) {
            try {
                // An unknown document type makes the lookup throw
                boolean valid = false;
                try {
                    DocumentType.fromValue(documentType);
                    valid = true;
                } catch (IllegalStateException e) {
                }
                if (!valid) {
                    throw new DocumentTypeException("invalid document type : " + documentType);
                }
                DocumentType type = DocumentType.fromValue(documentType);
                ((ChipVerificationController) pair.second).setDocumentType(type);
                StatusCode reader = StatusCode.fromValue(captureStage);
                Listener controller = pair.second;
                ((ChipVerificationController) controller).state.reader = reader;
                ((ChipVerificationController) controller).setRequest(frame);
                Listener nextController = pair.second;
                ((ChipVerificationController) nextController).state.optionEnabled = flag;
                ((ChipVerificationController) nextController).state.detected = true;
                ChipReadPresenter target = (ChipReadPresenter) pair.first.presenter;
                target.executor.execute(new ChipReadStartTask(target));
            } catch (DocumentTypeException | EkycException e) {
                Listener controller = pair.second;
                // Both caught exception types map to the same document-type error.
                ErrorCode error = ErrorCode.INVALID_ARGUMENT_DOCUMENT_TYPE;
                ((ChipVerificationController) controller).setError(error);
                ChipReadPresenter target = (ChipReadPresenter) pair.first.presenter;
                target.showErrorMessage(target.model.cardAuth.getState());
            }
        }
    }
}
