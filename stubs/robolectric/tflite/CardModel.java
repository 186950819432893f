package tflite;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Map;

/**
 * Stand-in for the card detection model ({@code ekyc/card.tflite}): input one 300x300 RGB image of floats scaled
 * as (v - 128) / 128; outputs the detector's four tensors: boxes [1][10][4] (top, left, bottom, right in 0..1),
 * classes [1][10], scores [1][10] and the count [1]. It finds the card as the bright shape on the darker
 * background (the longest runs of rows and of columns in which a twentieth of the pixels are bright), scores it by
 * how much of its box is bright card surface, and tells the card's front (it bears a photo: dark pixels fill a
 * quarter of the box's right third) from its back and the card by the tint of its surface: green a driver licence
 * (classes 0 front, 1 back; the driving-history card is one too), blue a My Number card (2, 3), red a residence
 * card (4, 5); a grey shape is no known card (class -1).
 */
public class CardModel implements StandInModel {
    static final int SIZE = 300;
    private static final int BRIGHT = 160;
    private static final int DARK = 100;

    @Override
    public void run(Object[] inputs, Map<Integer, Object> outputs) {
        int[][] rgb = rgbOf((ByteBuffer) inputs[0]);
        int[] gray = rgb[3];
        float[][][] boxes = (float[][][]) outputs.get(0);
        float[][] classes = (float[][]) outputs.get(1);
        float[][] scores = (float[][]) outputs.get(2);
        float[] count = (float[]) outputs.get(3);
        count[0] = 0;
        int[] rows = run(gray, true);
        int[] cols = run(gray, false);
        if (rows == null || cols == null) {
            return;
        }
        int top = rows[0];
        int bottom = rows[1];
        int left = cols[0];
        int right = cols[1];
        int bright = 0;
        long[] tint = new long[3];
        int darkRight = 0;
        int rightArea = 0;
        int rightStart = right - (right - left) / 3;
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                int value = gray[y * SIZE + x];
                if (value >= BRIGHT) {
                    bright++;
                    for (int c = 0; c < 3; c++) {
                        tint[c] += rgb[c][y * SIZE + x];
                    }
                }
                if (x >= rightStart) {
                    rightArea++;
                    if (value < DARK) {
                        darkRight++;
                    }
                }
            }
        }
        int area = (bottom - top + 1) * (right - left + 1);
        boxes[0][0][0] = top / (float) SIZE;
        boxes[0][0][1] = left / (float) SIZE;
        boxes[0][0][2] = (bottom + 1) / (float) SIZE;
        boxes[0][0][3] = (right + 1) / (float) SIZE;
        int side = darkRight * 4 >= rightArea ? 0 : 1;
        int card = cardOf(tint[0] / (float) bright, tint[1] / (float) bright, tint[2] / (float) bright);
        classes[0][0] = card < 0 ? -1 : card * 2 + side;
        scores[0][0] = Math.min(1f, bright / (float) area / 0.8f);
        count[0] = 1;
    }

    /** The R, G, B planes and the grey plane of the input image, 0..255. */
    private static int[][] rgbOf(ByteBuffer input) {
        FloatBuffer floats = input.duplicate().order(input.order()).rewind().asFloatBuffer();
        int[][] planes = new int[4][SIZE * SIZE];
        for (int i = 0; i < SIZE * SIZE && floats.remaining() >= 3; i++) {
            int sum = 0;
            for (int c = 0; c < 3; c++) {
                planes[c][i] = Math.round(floats.get() * 128f + 128f);
                sum += planes[c][i];
            }
            planes[3][i] = sum / 3;
        }
        return planes;
    }

    /** 0 driver licence (green), 1 My Number card (blue), 2 residence card (red), -1 none (grey). */
    private static int cardOf(float r, float g, float b) {
        if (g > r + 10 && g > b + 10) {
            return 0;
        }
        if (b > r + 10 && b > g + 10) {
            return 1;
        }
        if (r > g + 10 && r > b + 10) {
            return 2;
        }
        return -1;
    }

    /** The longest run of rows (or columns) in which a twentieth of the pixels are bright, or null if none. */
    private static int[] run(int[] gray, boolean rows) {
        int bestStart = -1;
        int bestEnd = -1;
        int start = -1;
        for (int i = 0; i <= SIZE; i++) {
            boolean inside = false;
            if (i < SIZE) {
                int bright = 0;
                for (int j = 0; j < SIZE; j++) {
                    int value = rows ? gray[i * SIZE + j] : gray[j * SIZE + i];
                    if (value >= BRIGHT) {
                        bright++;
                    }
                }
                inside = bright * 20 >= SIZE;
            }
            if (inside && start < 0) {
                start = i;
            } else if (!inside && start >= 0) {
                if (i - start > bestEnd - bestStart + 1) {
                    bestStart = start;
                    bestEnd = i - 1;
                }
                start = -1;
            }
        }
        return bestStart < 0 || bestEnd - bestStart < SIZE / 20 ? null : new int[] {bestStart, bestEnd};
    }

    @Override
    public int outputIndex(String name) {
        throw new IllegalArgumentException("the card model's outputs are read by position, not by name: " + name);
    }

    @Override
    public int[] outputShape(int index) {
        switch (index) {
            case 0:
                return new int[] {1, 10, 4};
            case 1:
            case 2:
                return new int[] {1, 10};
            case 3:
                return new int[] {1};
            default:
                throw new IllegalArgumentException("the card model has four outputs: " + index);
        }
    }
}
