package asia.liquidinc.ekyc.repackage;

/**
 * The chip capture screen's {@link ChipImageProcessor} as {@link ChipCaptureFragment} builds it
 * (the bitmap converter, the shared region builder, the image store, the capture config, the
 * session and the card check input); {@link ChipCapturePresenter} reads it as its imageProcessor.
 */
public class CardVerifier extends ChipImageProcessor {
    public CardVerifier(BitmapProcessor bitmapProcessor, RegionBuilder geometrySource, FrameBuffer imageStore,
            RetryConfig progress, Listener stateSource, ConfigHolder2 resultHolder) {
        super(bitmapProcessor, geometrySource, imageStore, progress, stateSource, resultHolder);
    }
}
