/*
 * Holds a set of rotated frames and copies bitmaps between its channels, with onStop as the frame
 * the others are filled from.
 */
package asia.liquidinc.ekyc.repackage;

public class FrameBuffer {
    public Priority currentFrame;
    public Priority previousFrame;
    public Priority pendingFrame;
    public EventChannels frameSet = new EventChannels();
    public double offset = 0.0;

    /**
     * Stores the bitmap in onStop with rotation 0; p's own rotation is not used.
     */
    public void drawFrame(RotatedBitmapHolder p) {
        EventChannels s = frameSet;
        s.onStop.setBitmap(p.bitmap, 0);
    }

    public void resetCapture() {
        EventChannels s = frameSet;
        s.getClass();
        s.onError = new RotatedBitmapHolder();
    }

    public void copyFrame() {
        frameSet.onLayout.setBitmap(frameSet.onStop.bitmap, frameSet.onStop.rotation);
    }

    /**
     * Uses onError's bitmap when it has one, otherwise onStop's, and copies the chosen frame's
     * rotation along with it.
     */
    public void renderFrame() {
        if (frameSet.onError.bitmap == null) {
            frameSet.onCancel.setBitmap(frameSet.onStop.bitmap, frameSet.onStop.rotation);
        } else {
            frameSet.onCancel.setBitmap(frameSet.onError.bitmap, frameSet.onError.rotation);
        }
    }

    public void flush() {
        frameSet.onError.setBitmap(frameSet.onStop.bitmap, 0);
    }

    /**
     * Replaces the whole channel set, dropping every held bitmap, and sets offset back to zero.
     */
    public void resetState() {
        frameSet = new EventChannels();
        offset = 0.0;
    }
}
