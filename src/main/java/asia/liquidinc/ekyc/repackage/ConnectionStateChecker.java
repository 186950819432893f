package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

/**
 * One check of the face verification state on the server (GET /face_photos/verification with the
 * flash colour of the request). It succeeds once the server reports a finished verification
 * (a completed process or a failure reason) and fails otherwise, so that the retrying task asks
 * again later.
 */
public class ConnectionStateChecker implements ResultCallback {
    public final PhotoUploader uploader;
    public final ImageSet request;

    public ConnectionStateChecker(PhotoUploader uploader, ImageSet request) {
        this.uploader = uploader;
        this.request = request;
    }

    @Override
    public void onResult(@NonNull Observer3 emitter) {
        AsyncCallback.CallbackAdapter adapter = (AsyncCallback.CallbackAdapter) emitter;
        try {
            AppletChecker response = uploader.httpClient.verifyFace(request.flashColor);
            FlagHolder data = response.data;
            boolean finished = data != null
                    && ((data.flags != null && data.flags.length > 0) || (data.items != null && data.items.length > 0));
            if (finished) {
                adapter.emitSuccess();
            } else {
                adapter.emitError(new ProcessingException("face verification not completed"));
            }
        } catch (HttpResponseException e) {
            adapter.emitError(PhotoUploader.toException(uploader, e));
        } catch (Exception e) {
            adapter.emitError(e);
        }
    }
}
