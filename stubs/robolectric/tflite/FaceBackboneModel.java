package tflite;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Map;

/**
 * Stand-in for the 3DDFA backbone ({@code ekyc/mb05_120x120-dynamic-range.tflite}): input the 120 x 120 RGB byte
 * crop around the face, output {@code PartitionedCall:0}, the 62 face parameters. Here they are measured from the
 * pixels: 0-11 the pose as a 3 x 4 matrix (an in-plane turn by the angle that the eyes' offset from the face's
 * centre gives, and the face centre as translation), 12-20 the face box, the eyes and the mouth's opening in
 * pixels, 52 the mouth's opening as an expression value (minus 20 times opening over face height). A crop without a
 * face gives all zeros.
 */
public class FaceBackboneModel implements StandInModel {
    static final int SIZE = 120;
    static final int PARAMS = 62;

    @Override
    public void run(Object[] inputs, Map<Integer, Object> outputs) {
        FacePixels face = FacePixels.read((ByteBuffer) inputs[0], SIZE);
        float[] params = new float[PARAMS];
        if (face.hasFace()) {
            float width = face.right - face.left;
            float height = face.bottom - face.top;
            float centreX = (face.left + face.right) / 2F;
            float centreY = (face.top + face.bottom) / 2F;
            float eyesX = (face.leftEyeX + face.rightEyeX) / 2F;
            double turn = Math.asin(Math.max(-1F, Math.min(1F, (eyesX - centreX) / (width / 2F))));
            float cos = (float) Math.cos(turn);
            float sin = (float) Math.sin(turn);
            float[] pose = {cos, -sin, 0, centreX, sin, cos, 0, centreY, 0, 0, 1, 0};
            System.arraycopy(pose, 0, params, 0, pose.length);
            float[] measures = {centreX, centreY, width, height, face.leftEyeX, face.leftEyeY, face.rightEyeX,
                    face.rightEyeY, face.mouthHeight};
            System.arraycopy(measures, 0, params, 12, measures.length);
            params[52] = -20F * face.mouthHeight / height;
        }
        outputBuffer(outputs, 0).put(params);
    }

    @Override
    public int outputIndex(String name) {
        return partition(name, 1);
    }

    @Override
    public int[] outputShape(int index) {
        return new int[]{1, PARAMS};
    }

    static FloatBuffer outputBuffer(Map<Integer, Object> outputs, int index) {
        return (FloatBuffer) outputs.get(index);
    }

    /** The output index of a tensor name {@code PartitionedCall:<i>} among {@code count} outputs. */
    static int partition(String name, int count) {
        if (name.startsWith("PartitionedCall:")) {
            int index = Integer.parseInt(name.substring("PartitionedCall:".length()));
            if (index < count) {
                return index;
            }
        }
        throw new IllegalArgumentException("Input error: '" + name + "' is not a valid name for any output");
    }
}
