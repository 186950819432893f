/*
 * Converts packed RGB integers into one luminance byte per pixel, keeping the same width and
 * height.
 */
package asia.liquidinc.ekyc.repackage;

public class GrayscaleConverter {
    public static ByteArrayReader toGrayscale(BoundedIntArray rgb) {
        int height = rgb.height;
        int width = rgb.width;
        Byte[] result = new Byte[(width * height)];
        for (int w = 0; w < height; w++) {
            for (int h = 0; h < width; h++) {
                int i = Integer.valueOf(w).intValue() * width + h;
                int color = ((Integer[]) rgb.values)[i];
                // The weights sum to 1023. Adding 512 and shifting right by 10 divides by 1024
                // with rounding; for example, white gives 1023*255 = 260865, then (260865+512)>>10
                // = 255. Values above 127 are stored as negative bytes.
                int Y = (306 * ((color >> 16) & 255)) + (601 * ((color >> 8) & 255)) + (116 * (color & 255));
                result[i] = Byte.valueOf((byte) ((Y + 512) >> 10));
            }
        }
        return new ByteArrayReader(rgb.width, rgb.height, result);
    }
}
