/*
 * Runs a TensorFlow Lite detection model over square bitmaps. Each box it finds is labeled as the
 * front or back of a driver license, My Number card or residence card, or as UNKNOWN. loadModel
 * must run first: it memory-maps the model, builds the interpreter and allocates the input buffer
 * and output arrays. Until loadModel succeeds, recognizeImage returns an empty list. Every call
 * reuses the same ten boxes, the same ten result objects and the same result list, so a returned
 * list is overwritten by the next call and must be copied if it is needed afterwards.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.RectF;

import org.tensorflow.lite.Interpreter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TfLiteDocumentDetector implements ProcessMarker {
    public Context context;

    /**
     * Number of detection slots the output arrays are sized for; detections beyond this count are
     * dropped.
     */
    private static final int NUM_DETECTIONS = 10;

    /**
     * Stays true until loadModel finishes, so a failed load leaves recognizeImage returning empty
     * lists.
     */
    public boolean notLoaded = true;
    /**
     * Pixel scratch array, reallocated only when the requested square size changes.
     */
    public int[] intValues;
    public ByteBuffer imgData;
    public Interpreter interpreter;

    public float[][][] outputLocations;
    public float[][] outputClasses;
    public float[][] outputScores;
    public float[] numDetections;
    /**
     * Maps each output tensor index to the array that receives it; it is refilled before each run.
     */
    public Map<Integer, Object> outputMap = new HashMap<Integer, Object>();

    /**
     * The list handed back to callers, cleared and refilled on each run that reports detections.
     */
    public final ArrayList<OverlayState> recognitions =
            new ArrayList<OverlayState>(NUM_DETECTIONS);

    /**
     * Ten boxes created once and overwritten in place by each run.
     */
    public final List<RectF> detectionBoxes =
            new ArrayList<RectF>(NUM_DETECTIONS) {{
                RectF[] tmp = new RectF[NUM_DETECTIONS];
                for (int k = 0; k < tmp.length; k++) tmp[k] = new RectF();
                addAll(Arrays.asList(tmp));
            }};

    /**
     * Ten result objects created once; each run clears and refills the ones it uses.
     */
    public final List<OverlayState> detections =
            new ArrayList<OverlayState>(NUM_DETECTIONS) {{
                OverlayState[] tmp = new OverlayState[NUM_DETECTIONS];
                for (int k = 0; k < tmp.length; k++) tmp[k] = new OverlayState();
                addAll(Arrays.asList(tmp));
            }};

    public TfLiteDocumentDetector(Context context) {
        this.context = context;
    }

    /**
     * Memory-map the model file in Assets.
     */
    public void loadModel(String modelFilename) throws IOException {
        AssetFileDescriptor fileDescriptor = context.getAssets().openFd(modelFilename);
        MappedByteBuffer buffer;
        try {
            FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
            try {
                FileChannel fileChannel = inputStream.getChannel();
                long startOffset = fileDescriptor.getStartOffset();
                long declaredLength = fileDescriptor.getDeclaredLength();
                buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
            } finally {
                inputStream.close();
            }
        } finally {
            fileDescriptor.close();
        }

        Interpreter.Options options = new Interpreter.Options().setNumThreads(4);
        interpreter = new Interpreter(buffer, options);

        // 300 x 300 pixels, 3 channels, 4-byte floats
        imgData = ByteBuffer.allocateDirect(1080000);
        imgData.order(ByteOrder.nativeOrder());
        outputLocations = new float[1][NUM_DETECTIONS][4];
        outputClasses = new float[1][NUM_DETECTIONS];
        outputScores = new float[1][NUM_DETECTIONS];
        numDetections = new float[1];

        // Set only after the interpreter and every buffer exist, so recognizeImage never sees a
        // half-built detector.
        notLoaded = false;
    }

    public List<OverlayState> recognizeImage(Bitmap bitmap, int imageSizeX) {
        if (notLoaded)
            return Collections.emptyList();

        // clear the output buffers before each run
        for (int i = 0; i < NUM_DETECTIONS; ++i) {
            outputLocations[0][i][0] = 0.0F;
            outputLocations[0][i][1] = 0.0F;
            outputLocations[0][i][2] = 0.0F;
            outputLocations[0][i][3] = 0.0F;
            outputClasses[0][i] = 0.0F;
            outputScores[0][i] = 0.0F;
        }
        // A zero count lets a run that reports nothing return an empty list.
        numDetections[0] = 0.0F;

        // The bitmap is expected to be imageSizeX pixels square. Its rows are copied here using
        // the bitmap width as stride and are read back at i * imageSizeX + j.
        int[] dstPixels = intValues == null || intValues.length != imageSizeX * imageSizeX
                ? intValues = new int[imageSizeX * imageSizeX]
                : intValues;
        bitmap.getPixels(dstPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        ((Buffer) imgData).rewind();

        // Writes three floats per pixel in row order (red, green, blue), each mapped from 0..255
        // by (v - 128) / 128, so 0 becomes -1.0 and 255 becomes 0.9921875. The buffer holds 300 x
        // 300 pixels, so imageSizeX must be at most 300.
        for (int i = 0; i < imageSizeX; i++) {
            int pixel;
            for (int j = 0; j < imageSizeX; j++) {
                pixel = dstPixels[i * imageSizeX + j];
                imgData.putFloat((((pixel >> 16) & 0xFF) - 128.0F) / 128.0F);
                imgData.putFloat((((pixel >> 8) & 0xFF) - 128.0F) / 128.0F);
                imgData.putFloat(((pixel & 0xFF) - 128.0F) / 128.0F);
            }
        }
        Object[] inputArray = new Object[]{imgData};
        // Output indexes 0 to 3 receive box corners, class numbers, scores and the detection
        // count.
        outputMap.clear();
        outputMap.put(0, outputLocations);
        outputMap.put(1, outputClasses);
        outputMap.put(2, outputScores);
        outputMap.put(3, numDetections);
        interpreter.runForMultipleInputsOutputs(inputArray, outputMap);
        // The count arrives as a float and is truncated to int.
        int num_detections = (int) numDetections[0];
        if (num_detections == 0)
            return Collections.emptyList();

        recognitions.clear();
        int labelsLen = DocumentType3.values().length;
        for (int i = 0; i < num_detections; ++i) {
            // Detections beyond the ten preallocated slots are skipped.
            if (i < detections.size()) {
                final RectF detection = detectionBoxes.get(i);

                float[] data = outputLocations[0][i];

                // Each row holds top, left, bottom and right as fractions of the input side. For
                // example, {0.1, 0.2, 0.5, 0.8} at size 300 becomes left 60, top 30, right 240,
                // bottom 150.
                detection.set(data[1] * imageSizeX,
                        data[0] * imageSizeX,
                        data[3] * imageSizeX,
                        data[2] * imageSizeX);
                int labelOffset = 1;
                // Model classes start at zero, so one is added: class 0 becomes 1,
                // DRIVER_LICENSE_FRONT. Results below zero or above the DocumentType3 count fall
                // back to 0, which the switch maps to UNKNOWN.
                int labelIndex = ((int) outputClasses[0][i]) + labelOffset;
                if (labelIndex > labelsLen || labelIndex < 0) labelIndex = 0;
                int detectedClass = labelIndex;

                OverlayState recognition = detections.get(i);
                // Clears the reused object before it is filled again.
                recognition.state = null;
                recognition.scale = 0f;
                recognition.bounds = null;

                Float confidenceValue = outputScores[0][i];

                DocumentType3 docType;
                switch (detectedClass) {
                    case 1: {
                        docType = DocumentType3.DRIVER_LICENSE_FRONT;
                        break;
                    }
                    case 2: {
                        docType = DocumentType3.DRIVER_LICENSE_BACK;
                        break;
                    }

                    case 3: {
                        docType = DocumentType3.MY_NUMBER_CARD_FRONT;
                        break;
                    }
                    case 4: {
                        docType = DocumentType3.MY_NUMBER_CARD_BACK;
                        break;
                    }

                    case 5: {
                        docType = DocumentType3.RESIDENCE_CARD_FRONT;
                        break;
                    }
                    case 6: {
                        docType = DocumentType3.RESIDENCE_CARD_BACK;
                        break;
                    }
                    default: {
                        docType = DocumentType3.UNKNOWN;
                    }
                }

                recognition.state = docType;
                recognition.scale = confidenceValue;
                recognition.bounds = detection;

                // The shared object itself is added, not a copy.
                recognitions.add(recognition);
            }
        }

        return recognitions;
    }
}
