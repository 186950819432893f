/*
 * Loads two TensorFlow Lite models from assets, a detector and a postprocessor, and prepares
 * buffers for their input. The constructor opens both with four threads and NNAPI enabled,
 * allocates their tensors, and resolves the output tensor indices by name. Any failure there
 * surfaces as a RuntimeException.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.res.AssetManager;

import org.tensorflow.lite.Interpreter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public class TfLiteModelRunner {
    public final Interpreter detector;
    public final Interpreter postprocessor;
    /**
     * 14400 is 120 × 120, giving one int per pixel of a square 120-pixel image.
     */
    public final int[] pixels = new int[14400];
    /**
     * 43200 bytes is 14400 pixels × 3 bytes each. The constructor switches this buffer to native
     * byte order.
     */
    public final ByteBuffer inputBuffer = ByteBuffer.allocateDirect(43200);
    /**
     * These stay -1 only until the constructor looks up the output tensors by name.
     */
    public int detectorOutput = -1;
    public int postprocessorOutput = -1;
    public int postprocessorOutputAlt = -1;

    public static Interpreter loadPostprocessor(AssetManager assetManager) throws IOException {
        Interpreter.Options options2 = new Interpreter.Options();
        options2.setNumThreads(4);
        options2.setUseNNAPI(true);
        MappedByteBuffer modelFile2 = ImageUtils.loadModelFile(assetManager, "ekyc/mb05_120x120postprocessing-dynamic-range.tflite");
        Interpreter postprocessor = new Interpreter(modelFile2, options2);
        // Tensors are allocated up front, so the interpreter is ready before its first run.
        postprocessor.allocateTensors();
        return postprocessor;
    }

    public TfLiteModelRunner(AssetManager assetManager) {
        try {
            Interpreter.Options options = new Interpreter.Options();
            options.setNumThreads(4);
            options.setUseNNAPI(true);
            MappedByteBuffer modelFile = ImageUtils.loadModelFile(assetManager, "ekyc/mb05_120x120-dynamic-range.tflite");
            this.detector = new Interpreter(modelFile, options);
            this.detector.allocateTensors();
            this.detectorOutput = this.detector.getOutputIndex("PartitionedCall:0");
            this.postprocessor = loadPostprocessor(assetManager);
            this.postprocessorOutput = this.postprocessor.getOutputIndex("PartitionedCall:0");
            // getOutputIndex throws if the model has no tensor with this name, and the catch below
            // wraps that error.
            this.postprocessorOutputAlt = this.postprocessor.getOutputIndex("PartitionedCall:1");
            this.inputBuffer.order(ByteOrder.nativeOrder());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
