package asia.liquidinc.ekyc.repackage;

public class CallbackRunner implements Task {
    public final FaceVerificationController provider;

    public CallbackRunner(FaceVerificationController provider) {
        this.provider = provider;
    }

    /**
     * Tears down in this order: camera cleanup, result dispatch, tracker reset, then session
     * finish.
     */
    @Override
    public void run() {
        ((CameraCleanupTask) this.provider.sdk.cameraTask).execute();
        ((ResultDispatcher) this.provider.sdk.sessionTask).execute();
        this.provider.sdk.tracker.reset();
        ((SessionFinisher) this.provider.sdk.finisher).finish();
    }
}
