/*
 * Checks whether a detected residence card sits properly in the camera frame and whether its
 * cropped image is bright, sharp and free of glare. detectBySide picks a document type and framing
 * variant, runs the TfLite detector on the secondary bitmap, keeps the best matching detection and
 * tests its box against an outer frame and an inner rectangle. evaluateQuality crops the
 * candidate, passes it through the model, grays it and grades darkness, highlights and blur into
 * levels it also stores on fields. The scratch rectangles and candidate list are fields reused by
 * every call.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class CardImageChecker implements Sentinel, ImageChecker {
    public BitmapTransformer model;
    public final ReverseTextComparator comparator = new ReverseTextComparator();
    /**
     * Scratch list refilled by each selectBestCandidate call, so it holds only the latest call's
     * accepted detections.
     */
    public final ArrayList<OverlayState> candidates = new ArrayList<>();

    /**
     * Latest variance and quality levels, written by evaluateQuality before it picks its result,
     * so they are set even when the check fails.
     */
    public double sharpnessScore;
    public QualityLevel darkLevel;
    public QualityLevel highlightLevel;
    public QualityLevel blurLevel;

    public final ContextHolder config;
    public ImageCompressor cropper;
    public ProcessMarker detector;
    public final Logger logger;

    /**
     * Scratch rectangles emptied and rebuilt by each detect call: the whole secondary bitmap, the
     * allowed outer frame, and the area the detected card must cover.
     */
    public RectF imageRect = new RectF();
    public RectF expandedRect = new RectF();
    public RectF innerRect = new RectF();

    public CardImageChecker(ProcessMarker detector, BitmapTransformer model, ContextHolder config, ImageCompressor cropper, ChipSession session, Logger logger) {
        this.detector = detector;
        this.model = model;
        this.config = config;
        this.cropper = cropper;
        this.logger = logger;
    }

    // Grades brightness, highlights and sharpness of the cropped card image.
    // In strict mode only the High level is accepted, otherwise Middle passes too.
    public final DetectionResult evaluateQuality(Candidate candidate, boolean strict) {
        // The scale turns bounds-space distances into bitmap pixels: an 800-pixel-wide bitmap over
        // bounds 400 wide gives 2.0, which is applied to the expanded bounds taken relative to
        // bounds.
        int primaryBitmapWidth = candidate.primary.bitmap.getWidth();
        BoundingBox bounds = candidate.bounds;
        BoundingBox interpolateRect = interpolateRect(((float) primaryBitmapWidth) / (((float) bounds.width) * 1.0f), bounds, candidate.expandedBounds);
        int secondaryBitmapWidth = candidate.secondary.bitmap.getWidth();
        BoundingBox bounds2 = candidate.bounds;
        BoundingBox interpolateRect2 = interpolateRect(((float) secondaryBitmapWidth) / (((float) bounds2.width) * 1.0f), bounds2, candidate.expandedBounds);
        ImageCompressor imageCropper = this.cropper;
        Bitmap bitmap = candidate.primary.bitmap;
        int primaryLeft = interpolateRect.left;
        int primaryTop = interpolateRect.top;
        int primaryWidth = interpolateRect.width;
        ((BitmapHelper) imageCropper).cropBitmap(bitmap, primaryLeft, primaryTop, primaryWidth, interpolateRect.height);
        ImageCompressor imageCropper2 = this.cropper;
        Bitmap bitmap2 = candidate.secondary.bitmap;
        int secondaryLeft = interpolateRect2.left;
        int secondaryTop = interpolateRect2.top;
        int secondaryWidth = interpolateRect2.width;
        // Only this secondary crop is passed to the model and measured below.
        Bitmap cropBitmap = ((BitmapHelper) imageCropper2).cropBitmap(bitmap2, secondaryLeft, secondaryTop, secondaryWidth, interpolateRect2.height);
        BitmapTransformer imageModel = this.model;
        Bitmap apply = imageModel.apply(cropBitmap);

        // All metrics are computed on the grayscale pixels of the transformed crop.
        ByteArrayReader byteArrayProvider = GrayscaleConverter.toGrayscale(BitmapPixelConverter.toPixelArray(apply));

        double computeMeanBrightness = ImageMetrics.computeMeanBrightness(byteArrayProvider);
        double computeThreshold = ImageMetrics.computeThreshold(byteArrayProvider);
        double computeVariance = ImageMetrics.computeVariance(byteArrayProvider);
        Pair3 computeRatios = ImageMetrics.computeRatios(byteArrayProvider);
        QualityLevel highlight = QualityLevel.High;
        QualityLevel darkness;
        // Brightness bands: below 0.45 is Low, below 0.55 Middle, otherwise High; a mean of 0.5 is
        // Middle, so it fails strict mode but passes otherwise.
        if (computeMeanBrightness < 0.45d) {
            darkness = QualityLevel.Low;
        } else if (computeMeanBrightness < 0.55d) {
            darkness = QualityLevel.Middle;
        } else {
            darkness = highlight;
        }

        QualityLevel blurriness;
        // Blur bands on the variance: under 1500 Low, under 4000 Middle, otherwise High; a
        // variance of 2500 gives Middle.
        if (computeVariance < 1500.0d) {
            blurriness = QualityLevel.Low;
        } else if (computeVariance < 4000.0d) {
            blurriness = QualityLevel.Middle;
        } else {
            blurriness = highlight;
        }

        // All three glare signals together give Low; the threshold alone, or both ratio signals
        // together, give Middle; otherwise High. For threshold 0.02 with ratios 0.001 and 2.0,
        // only the threshold fires, so the level is Middle.
        if (((computeThreshold > 0.01d ? 1 : 0) & (((Double) computeRatios.first).doubleValue() > 0.003d ? 1 : 0) & (((Double) computeRatios.second).doubleValue() > 1.0d ? 1 : 0)) != 0) {
            QualityLevel lowLevel = QualityLevel.Low;
            highlight = lowLevel;
        } else if (computeThreshold > 0.01d || (((Double) computeRatios.first).doubleValue() > 0.003d && ((Double) computeRatios.second).doubleValue() > 1.0d)) {
            highlight = QualityLevel.Middle;
        }
        this.sharpnessScore = computeVariance;
        this.darkLevel = darkness;
        this.highlightLevel = highlight;
        this.blurLevel = blurriness;
        darkness.toString();
        highlight.toString();
        blurriness.toString();

        // Checks run dark, then highlight, then blur, so only the first failing quality is
        // reported.
        if (!isLevelAcceptable(darkness, strict)) {
            this.logger.getClass();
            return DetectionResult.IS_DARK;
        } else if (!isLevelAcceptable(highlight, strict)) {
            this.logger.getClass();
            return DetectionResult.HAS_HIGHLIGHT;
        } else if (!isLevelAcceptable(blurriness, strict)) {
            this.logger.getClass();
            return DetectionResult.IS_BLUR;
        }
        this.logger.getClass();
        return DetectionResult.SUCCESS;
    }

    /**
     * Tests framing against the full-height expanded box; returns NOT_DETECTED when no detection
     * of the given type survives selectBestCandidate.
     */
    public final DetectionResult detectWithExpandedBox(DocumentType3 type, Candidate candidate, int minConfidence) {
        RotatedBitmapHolder rotatedBitmap = candidate.secondary;
        ProcessMarker detector = this.detector;
        Bitmap bitmap = rotatedBitmap.bitmap;
        List<OverlayState> detections = ((TfLiteDocumentDetector) detector).recognizeImage(bitmap, minConfidence);
        OverlayState bestDetection = selectBestCandidate(detections, type);
        DetectionResult result;
        if (bestDetection != null) {
            // The chosen detection's scale is copied onto the candidate before the box checks run.
            candidate.scale = bestDetection.scale;
        }

        if (bestDetection == null) {
            result = DetectionResult.NOT_DETECTED;
        } else {
            // Cleared first so nothing from an earlier call leaks into this one.
            this.imageRect.setEmpty();
            this.expandedRect.setEmpty();
            this.innerRect.setEmpty();
            updateImageRect(candidate);
            int width = candidate.secondary.bitmap.getWidth();
            int height = candidate.secondary.bitmap.getHeight();
            // Expanded bounds are scaled by zoomX times zoomY, with the top taken relative to
            // bounds.top.
            float scaleFactor = candidate.zoomX * candidate.zoomY;
            BoundingBox bounds = candidate.bounds;
            BoundingBox expandedBounds = candidate.expandedBounds;
            float left = ((float) expandedBounds.left) * scaleFactor;
            float top = ((float) (expandedBounds.top - bounds.top)) * scaleFactor;
            float right = (((float) expandedBounds.width) * scaleFactor) + left;
            float bottom = (((float) expandedBounds.height) * scaleFactor) + top;
            ContextHolder ctx = this.config;
            ctx.getClass();
            // Padding is 5% of the bitmap size per side: a 1000x600 bitmap widens the frame by 50
            // pixels left and right and 30 top and bottom.
            float offsetX = ((float) width) * 0.05f;
            float offsetY = ((float) height) * 0.05f;
            float offsetPadding = 0.0f;
            float left2 = 0.0f;
            if (offsetX != 0.0f) {
                left2 = left - offsetX;
                right += offsetX;
            } else {
                right = 0.0f;
            }
            if (offsetY != 0.0f) {
                offsetPadding = top - offsetY;
                bottom += offsetY;
            } else {
                bottom = 0.0f;
            }
            this.expandedRect.set(left2, offsetPadding, right, bottom);
            ContextHolder ctx2 = this.config;
            ctx2.getClass();

            // The inner rect is the bitmap inset by 20% on each side; for 1000x600 that is (200,
            // 120, 800, 480), which the detected box must fully cover.
            float insetX = this.imageRect.width() * 0.2f;
            float insetY = this.imageRect.height() * 0.2f;
            this.innerRect.set(this.imageRect.left + insetX,
                    this.imageRect.top + insetY,
                    this.imageRect.right - insetX,
                    this.imageRect.bottom - insetY);

            result = checkRectBounds(bestDetection.bounds, this.expandedRect, this.innerRect);
        }
        return result;
    }

    // Like detectWithExpandedBox, but both frames are narrowed vertically to two thirds of their height.
    public final DetectionResult detectWithInsetBox(DocumentType3 expectedState, Candidate candidate, int minConfidence) {
        DetectionResult mainCheckRectBoundsDetectionResult;
        RotatedBitmapHolder rotatedBitmapHolder = candidate.secondary;
        ProcessMarker iMainCheckCard = this.detector;
        Bitmap bitmap = rotatedBitmapHolder.bitmap;
        List<OverlayState> recognizedImages = ((TfLiteDocumentDetector) iMainCheckCard).recognizeImage(bitmap, minConfidence);
        OverlayState recognition = selectBestCandidate(recognizedImages, expectedState);
        if (recognition == null) {
            mainCheckRectBoundsDetectionResult = DetectionResult.NOT_DETECTED;
        } else {
            this.imageRect.setEmpty();
            this.expandedRect.setEmpty();
            this.innerRect.setEmpty();
            updateImageRect(candidate);
            int secondBitmapWidth = candidate.secondary.bitmap.getWidth();
            int secondBitmapHeight = candidate.secondary.bitmap.getHeight();
            float widthRatio = candidate.zoomX * candidate.zoomY;
            BoundingBox bounds = candidate.bounds;
            BoundingBox expandedBounds = candidate.expandedBounds;
            float left = expandedBounds.left * widthRatio;
            float top = ((float) (expandedBounds.top - bounds.top)) * widthRatio;
            float right = left + (((float) expandedBounds.width) * widthRatio);
            float bottom = top + (((float) expandedBounds.height) * widthRatio);
            float heightExpandedFrame = bottom - top;
            // The frame keeps 66.7% of its height, trimmed evenly: a box 300 pixels tall becomes
            // 200.1 tall, with 49.95 cut from both top and bottom.
            float heightSubstitutedFrame = 0.667f * heightExpandedFrame;
            float incHeight = (heightExpandedFrame - heightSubstitutedFrame) / 2.0f;
            float newTop = top + incHeight;
            float newBottom = bottom - incHeight;
            ContextHolder ctx = this.config;
            ctx.getClass();

            float paddingV = ((float) secondBitmapWidth) * 0.05f;
            float paddingH = ((float) secondBitmapHeight) * 0.05f;
            float paddedLeft = left;
            float paddedRight = right;
            float paddedTop = newTop;
            float paddedBottom = newBottom;
            if (paddingV != 0.0f) {
                paddedLeft = left - paddingV;
                paddedRight = right + paddingV;
            }
            if (paddingH != 0.0f) {
                paddedTop = newTop - paddingH;
                paddedBottom = newBottom + paddingH;
            }
            this.expandedRect.set(paddedLeft, paddedTop, paddedRight, paddedBottom);
            ContextHolder ctx2 = this.config;
            ctx2.getClass();

            float insetXRelative = this.imageRect.width() * 0.2f;
            float insetYRelative = this.imageRect.height() * 0.2f;
            // The inner rect is inset 20% per side, then its top and bottom each move in by half
            // of the remaining third of the height; for a bitmap 600 tall that is 120 plus 99.9,
            // giving top 219.9 and bottom 380.1.
            float totalVerticalInset = this.imageRect.height() - (this.imageRect.height() * 0.667f);
            this.innerRect.set(this.imageRect.left + insetXRelative, this.imageRect.top + insetYRelative + (totalVerticalInset / 2.0f), this.imageRect.right - insetXRelative, (this.imageRect.bottom - insetYRelative) - (totalVerticalInset / 2.0f));
            mainCheckRectBoundsDetectionResult = checkRectBounds(recognition.bounds, this.expandedRect, this.innerRect);
        }
        return mainCheckRectBoundsDetectionResult;
    }

    /**
     * Sets imageRect to the secondary bitmap's full extent starting at the origin.
     */
    public final void updateImageRect(Candidate candidate) {
        this.imageRect.set(0.0f, 0.0f, (float) candidate.secondary.bitmap.getWidth(), (float) candidate.secondary.bitmap.getHeight());
    }

    public DetectionResult detectBySide(CaptureSide captureState, Candidate candidate, int minConfidence) {
        // Dispatches by ordinal: 0 uses the expanded box for the card front, 1 the inset box for
        // the front, 2 the expanded box for the back; any other ordinal returns null.
        int captureStateValue = captureState.ordinal();
        DetectionResult detectionWithInsetBox = null;
        if (captureStateValue == 0) {
            detectionWithInsetBox = detectWithExpandedBox(DocumentType3.RESIDENCE_CARD_FRONT, candidate, minConfidence);
        } else if (captureStateValue != 1) {
            if (captureStateValue == 2) {
                detectionWithInsetBox = detectWithExpandedBox(DocumentType3.RESIDENCE_CARD_BACK, candidate, minConfidence);
            }
        } else {
            detectionWithInsetBox = detectWithInsetBox(DocumentType3.RESIDENCE_CARD_FRONT, candidate, minConfidence);
        }
        return detectionWithInsetBox;
    }

    /**
     * Maps ordinals 0, 1 and 2 to LOW, MIDDLE and HIGH; any other ordinal gives null.
     */
    public final Priority toScoreLevel(QualityLevel level) {
        Priority priority = null;
        int levelValue = level.ordinal();
        if (levelValue == 0) {
            priority = Priority.LOW;
        } else if (levelValue != 1) {
            if (levelValue == 2) {
                priority = Priority.HIGH;
            }
        } else {
            priority = Priority.MIDDLE;
        }
        return priority;
    }

    public final OverlayState selectBestCandidate(List<OverlayState> recognitions, DocumentType3 expectedState) {
        OverlayState mainCheckRectSort = null;
        // A null or empty list returns null before the shared list is cleared.
        if (recognitions == null || recognitions.size() == 0) {
            return null;
        }
        this.candidates.clear();
        for (OverlayState recognition : recognitions) {
            DocumentType3 state = recognition.state;
            if (state != expectedState) {
                Logger logger = this.logger;
                Objects.toString(expectedState);
                Objects.toString(state);
                logger.getClass();
            } else {
                float scale = recognition.scale;
                ContextHolder ctx = this.config;
                ctx.getClass();
                // Detections of another type, or with a scale at or below 0.5, are dropped; 0.5 is
                // rejected while 0.51 is kept.
                if (scale <= 0.5f) {
                    Logger logger2 = this.logger;
                    ContextHolder ctx2 = this.config;
                    ctx2.getClass();
                    logger2.getClass();
                } else {
                    this.candidates.add(recognition);
                }
            }
        }
        if (this.candidates.size() == 0) {
            return null;
        }
        if (this.candidates.size() == 1) {
            mainCheckRectSort = this.candidates.get(0);
        } else {
            // With several left, the first after sorting by the comparator wins; a single one
            // skips the sort.
            Collections.sort(this.candidates, this.comparator);
            mainCheckRectSort = this.candidates.get(0);
        }
        return mainCheckRectSort;
    }

    @NonNull
    public final DetectionResult checkRectBounds(RectF checkingRect, RectF frame, RectF innerRect) {
        DetectionResult innerSize;
        // outOfBounds holds true when the detection lies inside the frame, and smallSize holds
        // true when the detection covers innerRect; RectF.contains counts shared edges as inside
        // and is false when the container is empty.
        boolean outOfBounds = frame.contains(checkingRect);
        boolean smallSize = checkingRect.contains(innerRect);
        Logger logger = this.logger;
        checkingRect.toString();
        logger.getClass();
        Logger logger2 = this.logger;
        frame.toString();
        logger2.getClass();
        Logger logger3 = this.logger;
        Objects.toString(innerRect);
        logger3.getClass();
        this.logger.getClass();
        // The frame test comes first, so a box that is both outside the frame and too small
        // reports OUT_OF_BOUNDS.
        if (!outOfBounds) {
            innerSize = DetectionResult.OUT_OF_BOUNDS;
        } else if (!smallSize) {
            innerSize = DetectionResult.SMALL_SIZE;
        } else {
            return DetectionResult.SUCCESS;
        }
        return innerSize;
    }

    /**
     * With the flag set only High passes; without it High and Middle pass, so Low never does.
     */
    public final boolean isLevelAcceptable(QualityLevel check, boolean flag) {
        boolean acceptable = false;
        if (flag) {
            if (check == QualityLevel.High) {
                acceptable = true;
            }
            return acceptable;
        }
        if (check == QualityLevel.High || check == QualityLevel.Middle) {
            acceptable = true;
        }
        return acceptable;
    }

    /**
     * Returns bounds2 relative to bounds1's corner, scaled, with int casts truncating; scale 2.0
     * with bounds1 at (100, 50) and bounds2 (120, 60, 200, 100) gives (40, 20, 400, 200).
     */
    public final BoundingBox interpolateRect(float scale, BoundingBox bounds1, BoundingBox bounds2) {
        int left = (int) (((float) (bounds2.left - bounds1.left)) * scale);
        int top = (int) (((float) (bounds2.top - bounds1.top)) * scale);
        int width = (int) (((float) bounds2.width) * scale);
        int height = (int) (scale * ((float) bounds2.height));
        return new BoundingBox(left, top, width, height);
    }
}
