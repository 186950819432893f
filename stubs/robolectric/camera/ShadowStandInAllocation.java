package camera;

import android.graphics.Bitmap;
import android.renderscript.Allocation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for a RenderScript allocation (RenderScript's native runtime does not run on a JVM): it keeps the
 * bytes copied in and the ARGB pixels that {@link ShadowStandInYuvToRgb} writes, and copies those pixels into a
 * bitmap of the allocation's size.
 */
@Implements(Allocation.class)
public class ShadowStandInAllocation {
    @RealObject
    private Allocation allocation;
    byte[] bytes;
    int[] pixels;

    @Implementation
    protected void copyFrom(byte[] data) {
        bytes = data.clone();
    }

    @Implementation
    protected void copyTo(Bitmap bitmap) {
        if (pixels == null) {
            throw new IllegalStateException("the allocation holds no pixels");
        }
        int width = allocation.getType().getX();
        int height = allocation.getType().getY();
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
