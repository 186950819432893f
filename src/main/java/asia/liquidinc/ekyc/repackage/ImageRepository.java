package asia.liquidinc.ekyc.repackage;

/**
 * Image repository of the face capture use cases; holds the BitmapProcessor that converts and crops
 * the camera frames.
 */
public class ImageRepository {
    public final BitmapProcessor processor;

    public ImageRepository(BitmapProcessor processor) {
        this.processor = processor;
    }
}
