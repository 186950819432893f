package camera;

import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicYuvToRGB;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for RenderScript's YUV-to-RGB intrinsic (its native runtime does not run on a JVM): forEach turns the
 * input allocation's NV21 bytes (the camera's default YUV layout) into opaque ARGB pixels of the output
 * allocation's size, with the BT.601 full-range formulas.
 */
@Implements(ScriptIntrinsicYuvToRGB.class)
public class ShadowStandInYuvToRgb {
    private Allocation input;

    @Implementation
    protected void setInput(Allocation allocation) {
        input = allocation;
    }

    @Implementation
    protected void forEach(Allocation output) {
        byte[] nv21 = ((ShadowStandInAllocation) Shadow.extract(input)).bytes;
        int width = output.getType().getX();
        int height = output.getType().getY();
        int[] pixels = new int[width * height];
        int chroma = width * height;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = nv21[row * width + col] & 0xFF;
                int index = chroma + (row / 2) * width + (col / 2) * 2;
                int v = (nv21[index] & 0xFF) - 128;
                int u = (nv21[index + 1] & 0xFF) - 128;
                int r = clamp(y + 1.402 * v);
                int g = clamp(y - 0.344136 * u - 0.714136 * v);
                int b = clamp(y + 1.772 * u);
                pixels[row * width + col] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        ((ShadowStandInAllocation) Shadow.extract(output)).pixels = pixels;
    }

    private static int clamp(double value) {
        return Math.max(0, Math.min(255, (int) Math.round(value)));
    }
}
