package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Sends the face verification request and reports the outcome to the listener's handler. Only HTTP 200 counts
 * as success; scheduler is the emitter.
 */
public class FaceVerificationTask implements ResultCallback5<ValueWrapper> {

    public final PhotoUploader client;
    public final ImageSet request;

    public FaceVerificationTask(PhotoUploader client, ImageSet request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void deliver(@NonNull ResultCallback4<ValueWrapper> scheduler) {
        try {
            AppletChecker response = client.httpClient.verifyFace(request.flashColor);
            if (response.statusCode == 200) {
                ValueWrapper product = PhotoUploader.toResult(client, response);
                scheduler.onResult(product);
            } else {
                // Any other status is reported through onError, not thrown.
                ChipSessionException exception = new ChipSessionException(
                        "server logical error"
                );

                scheduler.onError(exception);
            }
        } catch (IOException | NetworkException e) {
            // Transport failures use the same message as a non-200 reply, so the
            // handler cannot tell them apart by message.
            ChipSessionException exception = new ChipSessionException(
                    "server logical error"
            );
            scheduler.onError(exception);
        } catch (HttpResponseException e) {
            // Remote error replies are converted by PhotoUploader so their details reach the
            // handler.
            Exception exception = PhotoUploader.toException(client, e);
            scheduler.onError(exception);
        }
    }
}
