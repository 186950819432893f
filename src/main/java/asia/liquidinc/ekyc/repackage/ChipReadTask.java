package asia.liquidinc.ekyc.repackage;

/**
 * Reads the driver licence that the host app handed over as raw data (no NFC): the controller's
 * raw result is converted and given to the callback, or the conversion error is mapped and
 * reported as a read failure.
 */
public class ChipReadTask implements Task {

    public final DocumentCaptureController controller;
    public final ResultCallback7 callback;

    public ChipReadTask(DocumentCaptureController controller, ResultCallback7 callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        DriverLicense driverLicense;
        try {
            driverLicense = ((RawDataConverter) controller.settings).toDriverLicense(controller.rawResult);
        } catch (ValidationException | ConfigurationException | ValidationException4 | ProcessingException5 e) {
            callback.onFailure(ErrorCodeMapper2.mapExceptionToError(e));
            return;
        }
        callback.onResult(driverLicense);
    }
}
