/*
 * Begins a face capture session. It resets the presenter's reader state, the frame analyzer and
 * the captured flag, configures the upload client from the held upload request, and runs its
 * network request on the background watcher. The outcome returns through an ErrorTyped callback
 * that hops to the callback watcher: success calls setReady, and failure runs a StartFailureTask
 * with the error type. With no upload request, the presenter gets NO_API_INFO and no request is
 * made.
 */
package asia.liquidinc.ekyc.repackage;

public class FaceCaptureStarter implements Marker2 {

    public FaceCapturePresenter presenter;

    public FrameAnalyzer frameAnalyzer;

    public MarkerB client;

    public ResultHolder2 resultHolder;

    public TimeoutWatcher backgroundWatcher;

    public TimeoutWatcher callbackWatcher;

    public MarkerInterface sessionState;

    public ChipSession chipSession;

    public FaceCaptureStarter(FaceCapturePresenter presenter, FrameAnalyzer frameAnalyzer, MarkerB client, ResultHolder2 resultHolder, TimeoutWatcher backgroundWatcher, TimeoutWatcher callbackWatcher, MarkerInterface sessionState, ChipSession chipSession) {
        this.presenter = presenter;
        this.frameAnalyzer = frameAnalyzer;
        this.client = client;
        this.resultHolder = resultHolder;
        this.backgroundWatcher = backgroundWatcher;
        this.callbackWatcher = callbackWatcher;
        this.sessionState = sessionState;
        this.chipSession = chipSession;
    }

    /**
     * The casts require the concrete types FrameAnalyzerImpl, CaptureSessionController and
     * PhotoUploader, or a ClassCastException follows.
     */
    public void start() {
        // A fresh ReaderState replaces any earlier one before valid is set, so flags from a
        // previous attempt do not carry over.
        this.presenter.state = new ReaderState();
        ((FrameAnalyzerImpl) this.frameAnalyzer).reset();
        this.presenter.state.valid = true;
        ((FaceSessionState) this.sessionState).captured = false;
        UploadRequest params = this.resultHolder.result;
        if (params == null) {
            this.presenter.onStateChanged(ChipErrorType.NO_API_INFO);
        } else {
            ErrorTyped<ChipErrorType> callback = new ErrorTyped<ChipErrorType>() {
                public void onSuccess() {
                    FaceCaptureStarter.this.callbackWatcher.submit(new Task() {
                        @Override
                        public void run() {
                            FaceCaptureStarter.this.presenter.setReady();
                        }
                    });
                }

                public void onFailure(ChipErrorType errorType, Exception e) {
                    FaceCaptureStarter.this.callbackWatcher.execute(new StartFailureTask(FaceCaptureStarter.this, e, errorType));
                }
            };
            PhotoUploader apiClient = (PhotoUploader) this.client;
            try {
                FaceApiClient connection = apiClient.httpClient;
                String baseUrl = params.uploadImageApiUrl;
                String apiKey = params.upLoadImage;
                // If toJson throws, the failure still goes through the callback watcher as
                // NETWORK_ERROR_INIT and the request task is never queued.
                String providedValue = apiClient.reporter.toJson();
                // The executor is rebuilt from the request's URL and key on each start, and the
                // token is set after it.
                connection.executor = new HttpRequestExecutor(baseUrl, apiKey, connection.logger);
                connection.token = providedValue;
            } catch (JsonWrapperException e) {
                callback.onFailure(ChipErrorType.NETWORK_ERROR_INIT, e);
                return;
            }
            // Queued only after the client is configured, so the request uses the executor and
            // token set above.
            this.backgroundWatcher.execute(new NetworkRequestTask(apiClient, callback));
        }
    }
}
