package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's upload preparation use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link SessionContext} under the name the face screen gives it; it adds nothing.
 */
public class PrepareUploadUseCase extends SessionContext {

    public PrepareUploadUseCase(FrameAnalyzer verificationConfig,
                                BitmapProcessor endPoint,
                                ControllerState verificationContext,
                                FaceCapturePresenter callbacks) {
        super(verificationConfig, endPoint, verificationContext, callbacks);
    }
}
