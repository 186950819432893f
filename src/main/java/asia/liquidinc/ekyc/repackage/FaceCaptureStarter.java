package asia.liquidinc.ekyc.repackage;

public class FaceCaptureStarter implements Marker2 {

    public FaceCapturePresenter presenter;

    public FrameAnalyzer frameAnalyzer;

    public MarkerB client;

    public ResultHolder2 resultHolder;

    public ExecutorService backgroundWatcher;

    public ExecutorService callbackWatcher;

    public MarkerInterface sessionState;

    public ChipSession chipSession;

    public FaceCaptureStarter(FaceCapturePresenter presenter, FrameAnalyzer frameAnalyzer, MarkerB client, ResultHolder2 resultHolder, ExecutorService backgroundWatcher, ExecutorService callbackWatcher, MarkerInterface sessionState, ChipSession chipSession) {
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
     * The casts require the concrete types FrameAnalyzerImpl, CaptureFrameState, FaceApiClient and
     * StringProvider, or a ClassCastException follows.
     */
    public void start() {
        // New flags are created before started is set, so no state from an earlier run remains.
        this.presenter.flags = new CaptureFlags();
        ((FrameAnalyzerImpl) this.frameAnalyzer).reset();
        this.presenter.flags.started = true;
        ((CaptureFrameState) this.sessionState).captured = false;
        RequestParams params = this.resultHolder.result;
        // Without request parameters the presenter gets NO_API_INFO and no client is started.
        if (params == null) {
            this.presenter.onStateError(ChipErrorType.NO_API_INFO);
        } else {
            ErrorTyped<ChipErrorType> callback = new ErrorTyped<ChipErrorType>() {
                public void onSuccess() {
                    // Results are handed to callbackWatcher, so the presenter is updated on that
                    // watcher's thread.
                    FaceCaptureStarter.this.callbackWatcher.execute(new Task() {
                        @Override
                        public void run() {
                            FaceCaptureStarter.this.presenter.setReady();
                        }
                    });
                }

                public void onFailure(ChipErrorType errorType, Exception e) {
                    FaceCaptureStarter.this.callbackWatcher.execute(new StartFailureTask(this, e, errorType));
                }
            };
            FaceApiClient apiClient = (FaceApiClient) this.client;
            try {
                ApiConnection connection = apiClient.connection;
                String baseUrl = params.baseUrl;
                String apiKey = params.apiKey;
                String providedValue = ((StringProvider) apiClient.valueProvider).provide();
                // The connection gets a new client built from the current base URL and API key.
                connection.client = new ApiClient(baseUrl, apiKey, connection.settings);
                connection.providedValue = providedValue;
            } catch (ProviderException e) {
                // A provider failure is reported as NETWORK_ERROR_INIT.
                callback.onFailure(ChipErrorType.NETWORK_ERROR_INIT, e);
            }
            this.backgroundWatcher.execute(new ClientStartTask(apiClient, callback));
        }
    }
}
