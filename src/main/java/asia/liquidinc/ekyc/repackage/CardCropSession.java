package asia.liquidinc.ekyc.repackage;

/**
 * How the card-capture presenter turns a camera frame into detection input: the session state that
 * says whether frames are taken yet, the YUV converter and cropper, the card regions on screen, the
 * frame buffer that keeps the cropped frame, the timing configuration and the detection input that
 * the checkers read.
 */
public class CardCropSession {
    public final SessionController readiness;
    public final BitmapProcessor processor;
    public final RegionBuilder cropHolder;
    public final FrameBuffer channels;
    public final RetryConfig scanTimer;
    public final ConfigHolder2 configHolder;

    public CardCropSession(SessionController readiness, BitmapProcessor processor, RegionBuilder cropHolder, FrameBuffer channels,
                           RetryConfig scanTimer, ConfigHolder2 configHolder) {
        this.readiness = readiness;
        this.processor = processor;
        this.cropHolder = cropHolder;
        this.channels = channels;
        this.scanTimer = scanTimer;
        this.configHolder = configHolder;
    }
}
