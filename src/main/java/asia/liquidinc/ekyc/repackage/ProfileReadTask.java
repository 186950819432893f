package asia.liquidinc.ekyc.repackage;

/**
 * Reads the residence card that the host app handed over as raw data (no NFC): the controller's
 * raw result is converted and given to the callback, or the conversion error is mapped and
 * reported as a read failure.
 */
public class ProfileReadTask implements Task {

    public final DocumentCaptureController controller;
    public final ResultCallback7 callback;

    public ProfileReadTask(DocumentCaptureController controller, ResultCallback7 callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        ResidenceCard residenceCard;
        try {
            residenceCard = ((RawDataConverter) controller.settings).toResidenceCard(controller.rawResult);
        } catch (ConfigException | DocumentException | ValidationException | ValidationException4 e) {
            callback.onFailure(ErrorCodeMapper2.mapExceptionToError(e));
            return;
        }
        callback.onResult(residenceCard);
    }
}
