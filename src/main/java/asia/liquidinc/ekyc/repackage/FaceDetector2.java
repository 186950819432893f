/*
 * Finds a face and prepares inputs for the head-pose models. detectFace pads the bitmap with black
 * into a square, scales it to 320x320, runs engine's interpreter and keeps scores above 0.7. It
 * then applies non-maximum suppression and returns the top box in pixels, optionally reshaped for
 * a 3DDFA crop, and caches the chosen detection by a hash of the image's central region.
 * extractFeatures scales a bitmap to 120x120, runs the two models in inputs one after the other
 * and wraps selected outputs in HeadPoseThresholds. Both methods fill reusable buffers held by
 * engine and inputs, so those must be set first and calls must not overlap.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FaceDetector2 implements HeadPoseChecks {
    /**
     * Keeps at most 10 best detections by central-region hash and evicts the oldest insertion
     * first; a cached null still reads as a miss, so it triggers a new run.
     */
    public final Map<Integer, FaceEngine.Detection> cache = new BoundedCache<>(10);
    public HeadPoseThresholds lastResult = null;
    public float[][] landmarks;

    public TfLiteModelRunner inputs = null;
    /**
     * Must be set before detectFace, with room for 320*320 pixels and 320*320*3 = 307,200 input
     * bytes.
     */
    public FaceEngine engine = null;
    public int okCount = 0;
    public int capacity = 0;
    public boolean initialized = false;
    public boolean loaded = false;

    /**
     * The first model's whole float output is the sole input of the second model, whose two
     * outputs become three-component points and a 9-value selection.
     */
    public HeadPoseThresholds extractFeatures(Bitmap image) {
        // 120x120 RGB input for the 3DDFA models
        Bitmap scaled = Bitmap.createScaledBitmap(image, 120, 120, true);
        int width = scaled.getWidth();
        int height = scaled.getHeight();
        scaled.getPixels(inputs.pixels, 0, width, 0, 0, width, height);
        ((Buffer) inputs.inputBuffer).rewind();
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                int pixel = inputs.pixels[y * 120 + x];
                // Alpha is dropped and each pixel adds one byte each for R, G and B, so a call
                // writes 120*120*3 = 43,200 bytes.
                inputs.inputBuffer.put((byte) (pixel >> 16 & 0xff));
                inputs.inputBuffer.put((byte) (pixel >> 8 & 0xff));
                inputs.inputBuffer.put((byte) (pixel & 0xff));
            }
        }
        ByteBuffer input = inputs.inputBuffer;
        // Output buffers are sized from each output tensor's element count as reported by
        // getOutputTensor(...).numElements().
        FloatBuffer features = FloatBuffer.allocate(inputs.detector.getOutputTensor(inputs.detectorOutput).numElements());
        inputs.detector.run(input, features);
        FloatBuffer landmarkBuffer = FloatBuffer.allocate(inputs.postprocessor.getOutputTensor(inputs.postprocessorOutput).numElements());
        FloatBuffer paramsBuffer = FloatBuffer.allocate(inputs.postprocessor.getOutputTensor(inputs.postprocessorOutputAlt).numElements());
        Object[] headInputs = {features.array()};
        HashMap<Integer, Object> outputs = new HashMap<>();
        outputs.put(inputs.postprocessorOutput, landmarkBuffer);
        outputs.put(inputs.postprocessorOutputAlt, paramsBuffer);
        inputs.postprocessor.runForMultipleInputsOutputs(headInputs, outputs);

        float[] temporalScores = paramsBuffer.array();

        float[] angles = landmarkBuffer.array();

        // The landmark output is planar, in three equal thirds; this builds one triple per point,
        // e.g. 9 floats give 3 points, with point 1 = (a[1], a[4], a[7]). Any remainder beyond a
        // multiple of 3 is dropped.
        int chunk_size = angles.length / 3;
        ArrayList<float[]> anglesChunkList = new ArrayList<float[]>();
        for (int i = 0; i < chunk_size; i++) {
            float[] temp = {angles[chunk_size * 0 + i], angles[chunk_size * 1 + i], angles[chunk_size * 2 + i]};
            anglesChunkList.add(temp);
        }

        //Map3DDFA Output
        float[] newAngles = new float[9];
        // Takes elements 0-2, 4-6 and 8-10 of the parameter output and skips 3 and 7, so that
        // output needs at least 11 elements.
        int[] mapping = {0, 1, 2, 4, 5, 6, 8, 9, 10};
        for (int i = 0; i < 9; i++) {
            newAngles[i] = temporalScores[mapping[i]];
        }

        float[][] landmarks = anglesChunkList.toArray(new float[0][]);

        ArrayList<float[]> landmarksChunkList = new ArrayList<float[]>();
        for (float[] floats : landmarks) {
            // Keeps the first and third components of each point, giving the two-column rows that
            // distance() reads.
            float temp[] = {floats[0], floats[2]};
            landmarksChunkList.add(temp);
        }
        float[][] rotatedLandmarks = landmarksChunkList.toArray(new float[0][]);

        HeadPoseThresholds result =
                new HeadPoseThresholds(newAngles, temporalScores, rotatedLandmarks);

        return result;
    }


    /**
     * Euclidean distance over columns 0 and 1; e.g. rows (0, 0) and (3, 4) give 5.0.
     */
    public double distance(float[][] landmark, int a, int b) {
        Float distanceA = landmark[a][0] - landmark[b][0];
        Float distanceB = landmark[a][1] - landmark[b][1];
        return Math.sqrt((distanceA * distanceA) + (distanceB * distanceB));
    }

    /**
     * Returns the best face box in image pixels, or null when no detection survives or the best
     * score is below bboxRatio. Style "3DDFA" gives an enlarged box shifted down; any other style
     * gives the detector box scaled by the longer side. A null style throws once a box passes.
     */
    public Rect detectFace(
            Bitmap image,
            float bboxRatio,
            String style) {
        int halfWidth = image.getWidth() / 2;
        int halfHeight = image.getHeight() / 2;
        int[] midrow = new int[halfWidth * halfHeight];
        // The cache key covers the central half-size region; e.g. a 640x480 image hashes 320x240
        // pixels starting at (160, 120).
        image.getPixels(midrow, 0, halfWidth, halfWidth / 2, halfHeight / 2, halfWidth, halfHeight);
        var hash = Arrays.hashCode(midrow);
        var bestResult = cache.get(hash);
        if (bestResult == null) {
            // Pad to a square on a black background, then scale to the 320x320 detector input
            int width = image.getWidth();
            int height = image.getHeight();
            int padding = Math.abs(width - height);
            // Pads only the shorter side, so the image sits at the top-left of a square; e.g.
            // 640x480 becomes 640x640 with a 160-pixel black band at the bottom.
            Bitmap square = Bitmap.createBitmap(width + (width > height ? 0 : padding),
                    height + (width <= height ? 0 : padding), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(square);
            canvas.drawARGB(255, 0, 0, 0);
            canvas.drawBitmap(image, 0.0F, 0.0F, null);
            // Box values are later multiplied by the longer image side, which equals this square's
            // side, so they are treated as fractions of the padded square.
            Bitmap scaled = Bitmap.createScaledBitmap(square, 320, 320, true);
            int scaledWidth = scaled.getWidth();
            int scaledHeight = scaled.getHeight();
            scaled.getPixels(engine.pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
            ((Buffer) engine.inputBuffer).rewind();
            for (int y = 0; y < 320; y++) {
                for (int x = 0; x < 320; x++) {
                    int pixel = engine.pixels[y * 320 + x];
                    engine.inputBuffer.put((byte) (pixel >> 16 & 0xff));
                    engine.inputBuffer.put((byte) (pixel >> 8 & 0xff));
                    engine.inputBuffer.put((byte) (pixel & 0xff));
                }
            }
            Object[] engineInputs = {engine.inputBuffer};
            FloatBuffer scoresBuffer = FloatBuffer.allocate(engine.interpreter.getOutputTensor(engine.scoresIndex).numElements());
            FloatBuffer boxesBuffer = FloatBuffer.allocate(engine.interpreter.getOutputTensor(engine.boxesIndex).numElements());
            HashMap<Integer, Object> outputs = new HashMap<>();
            outputs.put(engine.scoresIndex, scoresBuffer);
            outputs.put(engine.boxesIndex, boxesBuffer);
            engine.interpreter.runForMultipleInputsOutputs(engineInputs, outputs);
            float[] boxes = boxesBuffer.array();
            float[] scores = scoresBuffer.array();

            // Keep detections with a score above 0.7
            ArrayList<FaceEngine.Detection> candidates = new ArrayList<>();
            // Scores and boxes are parallel: detection i uses boxes[4i] to boxes[4i+3], and only
            // scores strictly above 0.7 are kept.
            for (int i = 0; i < scores.length; i++) {
                if (scores[i] > 0.7F) {
                    float[] box = new float[4];
                    int offset = i * 4;
                    box[0] = boxes[offset];
                    box[1] = boxes[offset + 1];
                    box[2] = boxes[offset + 2];
                    box[3] = boxes[offset + 3];
                    candidates.add(new FaceEngine.Detection(scores[i], box));
                }
            }
            Collections.sort(candidates, FaceEngine.Detection.BY_SCORE);
            FaceEngine.Detection[] sorted = candidates.toArray(new FaceEngine.Detection[0]);

            // Non-maximum suppression: drop boxes overlapping a kept one with IoU > 0.5
            ArrayList<Integer> order = new ArrayList<>();
            for (int i = 0; i < sorted.length; i++) {
                order.add(i);
            }
            ArrayList<Integer> kept = new ArrayList<>();
            for (int i = 0; i < order.size(); i++) {
                FaceEngine.Detection candidate = sorted[i];
                boolean keep = true;
                for (int j = 0; j < kept.size(); j++) {
                    FaceEngine.Detection other = sorted[kept.get(j)];
                    RectF boxA = candidate.toRectF();
                    RectF boxB = other.toRectF();
                    float areaA = boxA.width() * boxA.height();
                    float areaB = boxB.width() * boxB.height();
                    float iou;
                    // A box with zero or negative area gets IoU 0, so it neither suppresses
                    // another box nor is suppressed.
                    if (areaA <= 0.0F || areaB <= 0.0F) {
                        iou = 0.0F;
                    } else {
                        float left = Math.max(boxA.left, boxB.left);
                        float top = Math.max(boxA.top, boxB.top);
                        float right = Math.min(boxA.right, boxB.right);
                        // Example: RectFs (0,0,2,2) and (1,1,3,3) overlap in area 1 over a union
                        // of 4+4-1 = 7, an IoU of about 0.14, so both stay.
                        float intersection = Math.max(Math.min(boxA.bottom, boxB.bottom) - top, 0.0F) * Math.max(right - left, 0.0F);
                        iou = intersection / (areaA + areaB - intersection);
                    }
                    if (iou > 0.5F) {
                        keep = false;
                        break;
                    }
                }
                if (keep) {
                    kept.add(order.get(i));
                }
            }
            ArrayList<FaceEngine.Detection> survivors = new ArrayList<>();
            for (int i = 0; i < kept.size(); i++) {
                survivors.add(sorted[kept.get(i)]);
            }
            FaceEngine.Detection[] detections = survivors.toArray(new FaceEngine.Detection[0]);

            bestResult = null;
            for (FaceEngine.Detection detection : detections) {
                // Takes the highest score among the survivors; because the test is not-greater, a
                // tie goes to the later detection. With no survivors the result stays null, and
                // that null is cached.
                if (bestResult == null || !(bestResult.score > detection.score)) {
                    bestResult = detection;
                }
            }
            cache.put(hash, bestResult);
        }

        Rect bboxEstimateNew = null;
        // bboxRatio acts as a minimum score: a score equal to it passes.
        if ((bestResult != null) && !(bestResult.score < bboxRatio)) {

            float imgsize = (float) (Math.max(image.getWidth(), image.getHeight()));

            float[] new_Box = bestResult.box;
            // Box entries are read as left, top, right, bottom fractions; e.g. 0.25 on a 640x480
            // image is pixel 160.
            Rect bboxTemp = new Rect((int) (new_Box[0] * imgsize), (int) (new_Box[1] * imgsize), (int) (new_Box[2] * imgsize), (int) (new_Box[3] * imgsize));

            //Re-Center Bbox to Fit 3ddfa Input to Original Image, Then Adjust EdgeCases, Then Scale to Original Image
            if (style.equals("3DDFA")) {
                int maxsize = Math.max(image.getWidth(), image.getHeight());

                RectF box = bestResult.toRectF();
                // Example: box (0.2, 0.2, 0.4, 0.5) gives axis 0.25, center (0.3, 0.385) and side
                // 0.395, hence left 0.1025, top 0.1875, right 0.4975, bottom 0.5825.
                float axis = (box.width() + box.height()) / 2;
                float biasedCenter_x = box.left + box.width() / 2;
                float biasedCenter_y = box.top + box.height() / 2 + 0.14f * axis;
                float biasedAxis = axis * 1.58f;

                // Left and top are clamped before right and bottom are derived, so near those
                // edges the box shifts inward, while right and bottom are only cut at 1.
                float biasedLeft = Math.max(biasedCenter_x - biasedAxis / 2, 0);
                float biasedTop = Math.max(biasedCenter_y - biasedAxis / 2, 0);
                float biasedRight = Math.min(biasedLeft + biasedAxis, 1);
                float biasedBottom = Math.min(biasedAxis + biasedTop, 1);

                RectF bboxEstimate = new RectF(biasedLeft, biasedTop, biasedRight, biasedBottom);
                bboxEstimateNew = new Rect((int) (bboxEstimate.left * maxsize), (int) (bboxEstimate.top * maxsize), (int) (bboxEstimate.right * maxsize), (int) (bboxEstimate.bottom * maxsize));
            } else {
                bboxEstimateNew = bboxTemp;
            }

        }
        return bboxEstimateNew;
    }

    /**
     * Insertion-ordered LinkedHashMap that drops its eldest entry whenever a put takes its size
     * past capacity.
     */
    public static class BoundedCache<K, V> extends LinkedHashMap<K, V> {
        public final int capacity;

        public BoundedCache(int capacity) {
            this.capacity = capacity;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            return this.size() > capacity;
        }
    }

}
