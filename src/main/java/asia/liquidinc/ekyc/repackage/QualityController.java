package asia.liquidinc.ekyc.repackage;

/**
 * Card detection of one frame: the checker that scores the cropped frame, its input, the buffer that
 * keeps the sharpest front frame, the phase timer and the session state whose side progress the
 * result updates.
 */
public class QualityController {
    public final SessionController stateHolder;
    public final ConfigHolder2 inputHolder;
    public final ImageChecker checker;
    public final FrameBuffer frameBuffer;
    public final Placeholder3 timer;
    public final RetryConfig stepTimer;
    public final EventSink session;

    public QualityController(SessionController stateHolder, ConfigHolder2 inputHolder, ImageChecker checker, FrameBuffer frameBuffer,
                             Placeholder3 timer, RetryConfig stepTimer, EventSink session) {
        this.stateHolder = stateHolder;
        this.inputHolder = inputHolder;
        this.checker = checker;
        this.frameBuffer = frameBuffer;
        this.timer = timer;
        this.stepTimer = stepTimer;
        this.session = session;
    }
}
