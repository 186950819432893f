package asia.liquidinc.ekyc.repackage;

/**
 * The per-frame pipeline of the card-capture presenter ({@link FlowController#pipeline}): frame
 * cropping, card detection, the side images and their uploads, the per-side scan-state holders, the
 * upload-then-verify sequence, and the session state an error is marked handled on.
 */
public class CaptureCheckers {
    public final CardCropSession captureSession;
    public final QualityController qualityController;
    public final SessionConfigPair sessionConfig;
    public final ConnectionRequester imageWriter;
    public final FrontChecker frontChecker;
    public final DiagonalChecker diagonalChecker;
    public final BlurChecker blurChecker;
    public final CaptureSequencer sequencer;
    public final SessionController faceChecker;

    public CaptureCheckers(CardCropSession captureSession, QualityController qualityController, SessionConfigPair sessionConfig,
                           ConnectionRequester imageWriter, FrontChecker frontChecker, DiagonalChecker diagonalChecker,
                           BlurChecker blurChecker, CaptureSequencer sequencer, SessionController faceChecker) {
        this.captureSession = captureSession;
        this.qualityController = qualityController;
        this.sessionConfig = sessionConfig;
        this.imageWriter = imageWriter;
        this.frontChecker = frontChecker;
        this.diagonalChecker = diagonalChecker;
        this.blurChecker = blurChecker;
        this.sequencer = sequencer;
        this.faceChecker = faceChecker;
    }
}
