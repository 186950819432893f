/*
 * Records the outcome of a chip document read in the capture controller's verification state. A
 * response whose error maps to an error code sets the mode to ERROR and may log a KPI event.
 * Otherwise the mode becomes SUCCESS and the response's identity is kept as the pending action. A
 * failed call only sets ERROR.
 */
package asia.liquidinc.ekyc.repackage;

public class ReadResultObserver implements Callback2 {
    public final CaptureController presenter;

    public ReadResultObserver(CaptureController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        DocumentResponse outcome = (DocumentResponse) result;
        ErrorCode error = IcErrorMapper.toExpiredDate(outcome.error);
        if (error != null) {
            CaptureController presenter = this.presenter;
            ResultCallbackHandler handler = presenter.resultHandler;
            ConnectionState failed = ConnectionState.ERROR;
            VerificationState state = handler.state;
            state.mode = failed;
            DocumentType documentType = state.documentType;
            if (documentType != null) {
                String hpCode = HpErrorCodeMapper.toHpCode(error, documentType);
                if (hpCode != null) {
                    ResultPair3 event;
                    // Only the document type with ordinal 1 logs the read-3 error event; for any
                    // other type the HP code is computed but nothing is logged.
                    if (state.documentType.ordinal() != 1) {
                        event = null;
                    } else {
                        event = EventResultFactory.create(EventCode.EVENT_CHIP_IDENTIFICATION_READ3_ERROR, hpCode);
                    }

                    if (event != null) {
                        ((EventSink) presenter.chipSession).logKpi(event);
                    }
                }
            }
        } else {
            ResultCallbackHandler handler = this.presenter.resultHandler;
            ConnectionState succeeded = ConnectionState.SUCCESS;
            VerificationState state = handler.state;
            state.mode = succeeded;
            // The identity is stored only on success; the error paths leave the previous pending
            // action in place.
            state.pendingAction = outcome.identity;
        }

    }

    @Override
    public void onFailure(Throwable error) {
        ResultCallbackHandler handler = this.presenter.resultHandler;
        ConnectionState failed = ConnectionState.ERROR;
        handler.state.mode = failed;
    }
}
