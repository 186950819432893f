package tflite;

import java.util.Map;

/**
 * Stand-in for the 3DDFA postprocessing model ({@code ekyc/mb05_120x120postprocessing-dynamic-range.tflite}): input
 * the backbone's 62 parameters (a float array), outputs {@code PartitionedCall:0}, the 68 face landmarks as three
 * planes of 68 (x, y, z) in the 68-point layout (jaw, brows, nose, eyes, lips), drawn from the face box, the eyes and
 * the mouth's opening that the parameters carry, and {@code PartitionedCall:1}, the 62 parameters themselves.
 */
public class FaceHeadModel implements StandInModel {
    private static final int POINTS = 68;

    @Override
    public void run(Object[] inputs, Map<Integer, Object> outputs) {
        float[] params = (float[]) inputs[0];
        float cx = params[12], cy = params[13], w = params[14], h = params[15];
        float[] x = new float[POINTS], y = new float[POINTS];
        for (int i = 0; i <= 16; i++) { // jaw: the lower half of the face's ellipse
            double a = Math.PI * i / 16;
            x[i] = cx - (float) Math.cos(a) * w / 2;
            y[i] = cy + (float) Math.sin(a) * h / 2;
        }
        for (int i = 17; i <= 26; i++) { // brows above the eyes
            boolean left = i <= 21;
            float eyeX = left ? params[16] : params[18];
            x[i] = eyeX + ((left ? i - 17 : i - 22) - 2) * w / 20;
            y[i] = (left ? params[17] : params[19]) - h / 10;
        }
        for (int i = 27; i <= 35; i++) { // nose: bridge 27-30 down the middle, base 31-35 across
            x[i] = i <= 30 ? cx : cx + (i - 33) * w / 20;
            y[i] = i <= 30 ? cy - h / 8 + (i - 27) * h / 16 : cy + h / 8 + (i == 33 ? h / 40 : 0);
        }
        for (int i = 36; i <= 47; i++) { // eyes: six points around each eye's centre
            boolean left = i <= 41;
            double a = Math.PI * 2 * ((left ? i - 36 : i - 42)) / 6;
            x[i] = (left ? params[16] : params[18]) - (float) Math.cos(a) * w / 16;
            y[i] = (left ? params[17] : params[19]) - (float) Math.sin(a) * h / 40;
        }
        float mouthY = cy + h / 4, open = params[20];
        for (int i = 48; i <= 67; i++) { // lips: outer 48-59 and inner 60-67, the inner ones apart by the opening
            boolean outer = i <= 59;
            double a = Math.PI * 2 * (outer ? i - 48 : i - 60) / (outer ? 12 : 8);
            float halfHeight = (outer ? h / 30 : 0) + open / 2;
            x[i] = cx - (float) Math.cos(a) * w / (outer ? 5 : 7);
            y[i] = mouthY - (float) Math.sin(a) * halfHeight;
        }
        float[] landmarks = new float[POINTS * 3];
        System.arraycopy(x, 0, landmarks, 0, POINTS);
        System.arraycopy(y, 0, landmarks, POINTS, POINTS);
        FaceBackboneModel.outputBuffer(outputs, 0).put(landmarks);
        FaceBackboneModel.outputBuffer(outputs, 1).put(params);
    }

    @Override
    public int outputIndex(String name) {
        return FaceBackboneModel.partition(name, 2);
    }

    @Override
    public int[] outputShape(int index) {
        return index == 0 ? new int[]{1, 3, POINTS} : new int[]{1, FaceBackboneModel.PARAMS};
    }
}
