package tflite;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Map;

/**
 * Stand-in for the FaceBoxes face detector ({@code ekyc/FaceBoxesProd-dynamic-range.tflite}): input a 320 x 320 RGB
 * byte image, outputs {@code PartitionedCall:0} boxes [1, 1, 4] (left, top, right, bottom as fractions of the side)
 * and {@code PartitionedCall:1} scores [1, 1]. The one candidate is the skin-coloured blob when it holds two eyes
 * (score 0.95), else nothing is found (score 0).
 */
public class FaceBoxesModel implements StandInModel {
    private static final int SIZE = 320;

    @Override
    public void run(Object[] inputs, Map<Integer, Object> outputs) {
        FacePixels face = FacePixels.read((ByteBuffer) inputs[0], SIZE);
        boolean found = face.hasFace() && face.skinCount >= SIZE * SIZE / 200;
        FloatBuffer boxes = (FloatBuffer) outputs.get(0);
        boxes.put(new float[]{(float) face.left / SIZE, (float) face.top / SIZE, (float) face.right / SIZE,
                (float) face.bottom / SIZE});
        ((FloatBuffer) outputs.get(1)).put(found ? 0.95F : 0.0F);
    }

    @Override
    public int outputIndex(String name) {
        return FaceBackboneModel.partition(name, 2);
    }

    @Override
    public int[] outputShape(int index) {
        return index == 0 ? new int[]{1, 1, 4} : new int[]{1, 1};
    }
}
