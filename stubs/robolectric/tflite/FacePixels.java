package tflite;

import java.nio.ByteBuffer;

/**
 * What the face models' stand-ins see in an RGB byte image (one byte per channel, rows of {@code size} pixels): the
 * skin-coloured blob that is the face, the dark spots inside its upper half (the eyes) and the dark region in its
 * lower part (the mouth, a thin line when closed and a tall region when open). Used by {@link FaceBoxesModel} and
 * {@link FaceBackboneModel}.
 */
final class FacePixels {
    final int size;
    /** The face blob's bounds in pixels (right and bottom exclusive); skinCount 0 means no face. */
    int left, top, right, bottom, skinCount;
    /** Centroids of the dark pixels in the upper-left and upper-right quarter of the face (the eyes). */
    float leftEyeX, leftEyeY, rightEyeX, rightEyeY;
    int leftEyeCount, rightEyeCount;
    /** Height in pixels of the dark region in the face's lower third (the mouth). */
    int mouthHeight;

    private FacePixels(int size) {
        this.size = size;
    }

    /** Skin as the stand-in frames draw it: warm, red over green over blue, fairly bright. */
    static boolean skin(int r, int g, int b) {
        return r > 150 && r > g && g > b && r - b > 40;
    }

    static boolean dark(int r, int g, int b) {
        return r + g + b < 3 * 130;
    }

    /** Reads a square RGB image of {@code size} x {@code size} pixels from the buffer's start. */
    static FacePixels read(ByteBuffer rgb, int size) {
        FacePixels p = new FacePixels(size);
        int[][] px = new int[size * size][];
        p.left = size;
        p.top = size;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int i = (y * size + x) * 3;
                int r = rgb.get(i) & 0xff, g = rgb.get(i + 1) & 0xff, b = rgb.get(i + 2) & 0xff;
                px[y * size + x] = new int[]{r, g, b};
                if (skin(r, g, b)) {
                    p.skinCount++;
                    p.left = Math.min(p.left, x);
                    p.top = Math.min(p.top, y);
                    p.right = Math.max(p.right, x + 1);
                    p.bottom = Math.max(p.bottom, y + 1);
                }
            }
        }
        if (p.skinCount == 0) {
            p.left = p.top = 0;
            return p;
        }
        int midX = (p.left + p.right) / 2;
        int eyeBottom = p.top + (p.bottom - p.top) / 2;
        int mouthTop = p.top + (p.bottom - p.top) * 3 / 5;
        float lx = 0, ly = 0, rx = 0, ry = 0;
        int mouthTopRow = -1, mouthBottomRow = -1;
        for (int y = p.top; y < p.bottom; y++) {
            for (int x = p.left; x < p.right; x++) {
                int[] c = px[y * size + x];
                if (!dark(c[0], c[1], c[2]) || !insideFace(px, size, x, y)) {
                    continue;
                }
                if (y < eyeBottom) {
                    if (x < midX) {
                        lx += x;
                        ly += y;
                        p.leftEyeCount++;
                    } else {
                        rx += x;
                        ry += y;
                        p.rightEyeCount++;
                    }
                } else if (y >= mouthTop) {
                    if (mouthTopRow < 0) {
                        mouthTopRow = y;
                    }
                    mouthBottomRow = y;
                }
            }
        }
        if (p.leftEyeCount > 0) {
            p.leftEyeX = lx / p.leftEyeCount;
            p.leftEyeY = ly / p.leftEyeCount;
        }
        if (p.rightEyeCount > 0) {
            p.rightEyeX = rx / p.rightEyeCount;
            p.rightEyeY = ry / p.rightEyeCount;
        }
        p.mouthHeight = mouthTopRow < 0 ? 0 : mouthBottomRow - mouthTopRow + 1;
        return p;
    }

    /** A dark pixel belongs to the face when skin lies on both sides of it in its row. */
    private static boolean insideFace(int[][] px, int size, int x, int y) {
        boolean before = false, after = false;
        for (int i = x - 1; i >= 0 && !before; i--) {
            int[] c = px[y * size + i];
            before = skin(c[0], c[1], c[2]);
        }
        for (int i = x + 1; i < size && !after; i++) {
            int[] c = px[y * size + i];
            after = skin(c[0], c[1], c[2]);
        }
        return before && after;
    }

    boolean hasFace() {
        return skinCount > 0 && leftEyeCount > 0 && rightEyeCount > 0;
    }
}
