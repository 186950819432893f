/*
 * Computes grayscale image statistics from a ByteArrayReader: a Laplacian variance, a bright-tail
 * threshold metric, bright-pixel ratios and mean brightness. Each method is static and works on
 * its own. They share only the unsigned byte comparator, which orders bytes as 0 to 255 instead of
 * Java's signed order.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Arrays;
import java.util.Comparator;

public class ImageMetrics {
    public static Comparator<Byte> unsignedByteComparator = new Comparator<Byte>() {
        @Override
        public int compare(Byte b, Byte b2) {
            return (b.intValue() & 255) - (b2.intValue() & 255);
        }
    };

    public static double computeVariance(ByteArrayReader image) {
        short[][] kernel = LaplacianKernel.KERNEL;
        int width = image.width;
        int height = image.height;
        int size = width * height;
        short[] output = new short[size];
        // Convolves each pixel with LaplacianKernel.KERNEL centred on it, offset by half the
        // kernel size, and stores the response per pixel.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int kernelSize = kernel.length;
                int half = kernelSize >> 1;
                short response = 0;
                for (int ky = 0; ky < kernelSize; ky++) {
                    for (int kx = 0; kx < kernelSize; kx++) {
                        int px = x + kx - half;
                        int py = y + ky - half;
                        // mirror coordinates that fall outside the image
                        if (px < 0) {
                            // Coordinates reflect about the edge without repeating the edge pixel:
                            // with width 10, px -1 becomes 1 and px 10 becomes 8.
                            px *= -1;
                        } else if (px >= width) {
                            px = width * 2 - px - 2;
                        }
                        if (py < 0) {
                            py *= -1;
                        } else if (py >= height) {
                            py = height * 2 - py - 2;
                        }
                        int pixel = image.pixelAt(px, py);
                        response += kernel[ky][kx] * pixel;
                    }
                }
                output[y * width + x] = response;
            }
        }
        long sumSq = 0L;
        long sum = 0L;
        for (int y2 = 0; y2 < height; y2++) {
            for (int x2 = 0; x2 < width; x2++) {
                short value = output[width * y2 + x2];
                sumSq = sumSq + value * value;
                sum = sum + value;
            }
        }
        // The variance is the mean of the squares minus the square of the mean. An empty image
        // gives NaN because count is 0.
        double count = size;
        double mean = sum / count;
        return sumSq / count - mean * mean;
    }

    public static double computeThreshold(ByteArrayReader image) {
        // Sorts a clone, so the reader's own values keep their order.
        Byte[] samples = (Byte[]) image.values.clone();
        Arrays.sort(samples, unsignedByteComparator);
        // Example: if the 90th-percentile sample is 200 and the maximum is 250, the threshold is
        // 200 + 50 * 0.86 = 243, and metric is the fraction of samples at or above 243. An empty
        // image makes these index lookups throw.
        int p_90 = (int) (samples.length * 0.9);
        int high_median = samples[p_90].intValue() & 255;
        int images_median = samples[samples.length - 1].intValue() & 255;
        double threshold = Math.min(Math.max(high_median + (float) (images_median - high_median) * 0.86d, 0.0d), 255.0d);
        int samples_min = samples.length - lowerBound(samples, Byte.valueOf((byte) (int) threshold));
        double metric = (float) samples_min / samples.length;
        // The byte -31 reads as 225 unsigned, so this counts samples at or above 225. When more
        // than 40% of samples are, the metric is scaled down by 0.01.
        int samples_dark_min = samples.length - lowerBound(samples, Byte.valueOf((byte) -31));
        if ((float) samples_dark_min / samples.length > 0.4d) {
            return metric * 0.01d;
        }
        return metric;
    }

    /**
     * Index of the first element not below key in a sorted array, or its length if none.
     */
    private static int lowerBound(Byte[] sorted, Byte key) {
        int lo = 0;
        int hi = sorted.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (unsignedByteComparator.compare(sorted[mid], key) < 0) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        return lo;
    }

    public static Pair3<Double, Double> computeRatios(ByteArrayReader image) {
        int width = image.width;
        int height = image.height;
        int high = 0;
        int falseRed = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int val = image.pixelAt(x, y);
                // Values of 252 and up count as high, and values from 248 to 251 are counted
                // separately.
                if (val >= 252) {
                    high++;
                } else if (val >= 248) {
                    falseRed++;
                }
            }
        }
        double highCount = high;
        // The first value is the share of high pixels. The second is the high count divided by the
        // 248 to 251 count, with 1 used when there are none. For example, 100 pixels with 5 high
        // and 2 in 248 to 251 give 0.05 and 2.5.
        return new Pair3<>(Double.valueOf(1.0d / (width * height) * highCount), Double.valueOf(highCount / (falseRed <= 0 ? 1 : falseRed)));
    }

    public static double computeMeanBrightness(ByteArrayReader image) {
        int width = image.width;
        int height = image.height;
        long sum = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                sum += image.pixelAt(x, y);
            }
        }
        // Divides the mean by 255, so pixel values from 0 to 255 give a result from 0 to 1.
        return (double) sum / (width * height) / 255.0d;
    }
}
