package asia.liquidinc.ekyc.repackage;

import java.io.IOException;

/**
 * Task that calls the face init endpoint and reports the result to the callback. A 201 status
 * counts as success. Any other status, an I/O or processing error, or an HTTP error response is
 * reported as a failure.
 */
public class NetworkRequestTask implements Task {
    public final ErrorTyped callback;
    public final PhotoUploader network;

    public NetworkRequestTask(PhotoUploader network, ErrorTyped callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (this.network.httpClient.initFace().statusCode == 201) {
                this.callback.onSuccess();
            } else {
                // Any status other than 201 fails with NETWORK_ERROR_INIT and a null cause.
                this.callback.onFailure(ChipErrorType.NETWORK_ERROR_INIT, null);
            }
        } catch (IOException | ProcessException e) {
            this.callback.onFailure(ChipErrorType.NETWORK_ERROR_INIT, e);
        } catch (HttpResponseException responseError) {
            // HTTP errors are first converted by PhotoUploader, then mapped to an error type.
            Exception exception = PhotoUploader.toException(this.network, responseError);
            this.callback.onFailure(ErrorMapper4.mapError(exception), exception);
        }
    }
}
