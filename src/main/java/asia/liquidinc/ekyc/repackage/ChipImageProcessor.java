package asia.liquidinc.ekyc.repackage;

/**
 * What {@link ChipCapturePresenter#onResult} uses to crop the back side out of a camera frame: the
 * bitmap converter, the layout geometry (card frame and guide regions, preview width), the image
 * store that keeps the crop and its 300-pixel-wide copy, the capture config, the session and the
 * detection input (the {@link Candidate} of {@code resultHolder}).
 */
public class ChipImageProcessor {
    public final BitmapProcessor bitmapProcessor;
    public final PreviewGeometrySource geometrySource;
    public final FrameBuffer imageStore;
    public final RetryConfig progress;
    public final Listener stateSource;
    public final ConfigHolder2 resultHolder;

    public ChipImageProcessor(BitmapProcessor bitmapProcessor, RegionBuilder geometrySource, FrameBuffer imageStore, RetryConfig progress, Listener stateSource, ConfigHolder2 resultHolder) {
        this.bitmapProcessor = bitmapProcessor;
        this.geometrySource = new PreviewGeometrySource(geometrySource);
        this.imageStore = imageStore;
        this.progress = progress;
        this.stateSource = stateSource;
        this.resultHolder = resultHolder;
    }
}
