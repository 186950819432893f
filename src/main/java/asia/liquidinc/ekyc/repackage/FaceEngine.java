/*
 * Loads the face detector model once per instance and keeps what a detection run reuses: the
 * interpreter, one frame's pixel and input buffers, and the output tensor indexes looked up by
 * name; Detection pairs a score with its box and sorts best first.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.res.AssetManager;
import android.graphics.RectF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.Comparator;

/**
 * FaceBoxes face detector model: the TensorFlow Lite interpreter, its 320 x 320 RGB input buffers
 * and the indexes of the boxes and scores outputs. FaceDetector2 runs it.
 */
@SuppressWarnings("FieldCanBeLocal")
public class FaceEngine {

    final public org.tensorflow.lite.Interpreter interpreter;
    final public int [] pixels = new int[320 * 320];
    /**
     * 320 * 320 * 1 * 3 = 307,200 bytes: one frame, three channels, one byte each.
     */
    final public ByteBuffer inputBuffer = ByteBuffer.allocateDirect(320*320*1*3);
    /**
     * The constructor either sets both indexes or throws, so a built engine never keeps -1.
     */
    public int boxesIndex = -1;
    public int scoresIndex = -1;

    static public class Detection {
        /** Confidence score of the detection. */
        public final float score;

        /**
         * Bounding box as left, top, right, bottom.
         */
        public final float[] box;

        public Detection(float score, float[] box) {

            this.score = score;
            this.box = box;

        }

        public RectF toRectF() {
            return new RectF(box[0], box[1], box[2], box[3]);
        }

        /** Sort by score descending */
        public static Comparator<Detection> BY_SCORE = new Comparator<Detection>() {
            @Override
            public int compare(Detection da, Detection db) {
                // Negating the sign puts the higher score first: for 0.9 against 0.4,
                // Float.compare is positive, giving -1.
                return -1 * (int)Math.signum(Float.compare(da.score, db.score));
            }
        };
    }

    public FaceEngine(
            AssetManager assetManager) {
        try {
            org.tensorflow.lite.Interpreter.Options options =
                    new org.tensorflow.lite.Interpreter.Options();
            options.setNumThreads(4);
            options.setUseNNAPI(true);
            MappedByteBuffer modelFile = ImageUtils.loadModelFile(assetManager, "ekyc/FaceBoxesProd-dynamic-range.tflite");
            interpreter = new org.tensorflow.lite.Interpreter(modelFile, options);
            interpreter.allocateTensors();
            boxesIndex = interpreter.getOutputIndex("PartitionedCall:0");
            scoresIndex = interpreter.getOutputIndex("PartitionedCall:1");
            inputBuffer.order(ByteOrder.nativeOrder());

        } catch (Exception e) {
            // A failed load escapes unchecked, so FaceConfigs.get throws before assigning
            // ConfigHolder11 and the next call tries again.
            throw new RuntimeException(e);
        }
    }

}
