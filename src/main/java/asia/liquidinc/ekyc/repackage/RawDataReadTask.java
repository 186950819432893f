package asia.liquidinc.ekyc.repackage;

/**
 * Reads the My Number card that the host app handed over as raw data (no NFC): the controller's
 * raw result is converted and given to the callback, or the conversion error is mapped and
 * reported as a read failure.
 */
public class RawDataReadTask implements Task {

    public final DocumentCaptureController controller;
    public final ResultCallback7 callback;

    public RawDataReadTask(DocumentCaptureController controller, ResultCallback7 callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        MyNumberCard myNumberCard;
        try {
            myNumberCard = ((RawDataConverter) controller.settings).toMyNumberCard(controller.rawResult);
        } catch (ValidationException | ValidationException4 e) {
            callback.onFailure(ErrorCodeMapper2.mapExceptionToError(e));
            return;
        }
        callback.onResult(myNumberCard);
    }
}
