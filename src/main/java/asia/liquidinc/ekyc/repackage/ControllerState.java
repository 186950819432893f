package asia.liquidinc.ekyc.repackage;

/**
 * Frame store of one face verification: the bitmap scaler that resizes and rotates camera frames,
 * and the images kept so far (current raw and scaled frames, front, muscle and flash images).
 */
public class ControllerState {
    public BitmapProcessor scaler;
    public ImageSet images = new ImageSet();

    public ControllerState(BitmapProcessor scaler) {
        this.scaler = scaler;
    }
}
