/*
 * Runs as a task that converts the controller's raw chip result into a ResidenceCard through its
 * settings, which must be a RawDataConverter, and hands the card to the listener. If conversion
 * throws one of the four caught kinds, the exception is mapped to a ChipErrorResult and reported
 * through onFailure instead. Any other exception propagates out of run.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipVerificationTask implements Task {
    public final DocumentCaptureController controller;
    public final ResultCallback7 resultListener;

    public ChipVerificationTask(DocumentCaptureController controller, ResultCallback7 resultListener) {
        this.controller = controller;
        this.resultListener = resultListener;
    }

    @Override
    public void run() {
        try {
            DocumentCaptureController controller = this.controller;
            Action reader = controller.settings;
            DocumentRawResult request = controller.rawResult;
            ResidenceCard result = ((RawDataConverter) reader).toResidenceCard(request);
            resultListener.onResult(result);
        } catch (ValidationException
                | DocumentException
                | ConfigException
                | ValidationException4 e) {
            ChipErrorResult error = ErrorCodeMapper2.mapExceptionToError(e);
            resultListener.onFailure(error);
        }
    }
}
