package asia.liquidinc.ekyc.repackage;

/**
 * Outcome of waiting for the face verification: once the server has finished, the verification
 * result is fetched and applied by the request runner (scores stored and the flow marked ready,
 * or the failure reason reported); when the wait fails, its error is reported to the presenter.
 */
public class CaptureResultHandler implements VerifyCallback {
    public final RequestQueueRunner runner;
    public final ImageSet images;

    public CaptureResultHandler(RequestQueueRunner runner, ImageSet images) {
        this.runner = runner;
        this.images = images;
    }

    @Override
    public void onSuccess() {
        runner.finish(images);
    }

    @Override
    public void onFailure(Throwable error) {
        Exception cause = error instanceof Exception ? (Exception) error : new ProcessingException(error);
        runner.context.onStateError(ErrorMapper4.mapError(cause), cause);
    }
}
