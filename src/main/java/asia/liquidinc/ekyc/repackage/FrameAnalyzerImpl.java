package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Per-frame face analyzer: classifies a frame by head pose and by the size and placement of the
 * face box against threshold boxes that the layout tasks set. All threshold boxes start at zero
 * size. The face engine behind {@link #detector} must be a {@link FaceDetector2}.
 */
public class FrameAnalyzerImpl implements FrameAnalyzer {
    /** Face rect as detected in frame coordinates. */
    public final RectHolder faceRect = new RectHolder(0, 0, 0, 0);
    /** Face rect mapped to preview coordinates; the size and placement checks use this one. */
    public final RectHolder currentRect = new RectHolder(0, 0, 0, 0);
    /** Preview (mask) area in preview coordinates. */
    public final RectHolder maskRect = new RectHolder(0, 0, 0, 0);
    /** Guide frame grown by 10% on every side; a face box outside it is FRAME_OUT. */
    public final RectHolder boundingBox = new RectHolder(0, 0, 0, 0);
    public final RectHolder smallRect = new RectHolder(0, 0, 0, 0);
    public final RectHolder tooSmallRect = new RectHolder(0, 0, 0, 0);
    public final RectHolder largeRect = new RectHolder(0, 0, 0, 0);
    public final RectHolder tooLargeRect = new RectHolder(0, 0, 0, 0);
    public HeadPoseChecks detector;
    public RectMapper mapper;
    /** Result of the last muscle (open-mouth) check. */
    public FaceCheckState muscleStatus;
    /** Pose status of the last analyzed frame. */
    public FaceState status;
    /** Size and placement verdict of the last analyzed frame with a face. */
    public FaceFrameState frameState;

    public FrameAnalyzerImpl(HeadPoseChecks detector, RectMapper mapper) {
        this.detector = detector;
        this.mapper = mapper;
    }

    /**
     * Clears the engine's counters so the next frame starts a fresh streak.
     */
    public void reset() {
        final FaceDetector2 engine = (FaceDetector2) detector;
        engine.capacity = 0;
        engine.initialized = false;
        engine.loaded = false;
        engine.count = 0;
    }

    /**
     * Margin on each side when a length is scaled by crop, truncated toward zero. Example: length
     * 1000 and crop 0.8 give (1000 - 800) / 2 = 100; crop 1.2 also gives 100.
     */
    public final int computeOffset(int length, float crop) {
        return (int) Math.abs((length - (length * crop)) / 2);
    }

    /**
     * The too-large and too-small bounds are tested before the milder ones. A size state needs
     * both width and height beyond its bound. While the bounds are still zero, any box of positive
     * size counts as TOO_LARGE.
     */
    public final FaceFrameState checkSize(RectHolder faceBox) {
        Rect box = faceBox.bounds;
        if (tooLargeRect.bounds.width() < box.width() && tooLargeRect.bounds.height() < box.height()) {
            return FaceFrameState.TOO_LARGE;
        } else if (largeRect.bounds.width() < box.width() && largeRect.bounds.height() < box.height()) {
            return FaceFrameState.LARGE;
        } else if (tooSmallRect.bounds.width() > box.width() && tooSmallRect.bounds.height() > box.height()) {
            return FaceFrameState.TOO_SMALL;
        } else if (smallRect.bounds.width() > box.width() && smallRect.bounds.height() > box.height()) {
            return FaceFrameState.SMALL;
        } else if (!boundingBox.bounds.contains(box)) {
            return FaceFrameState.FRAME_OUT;
        }
        return FaceFrameState.FIXED;
    }

    /**
     * Detects the face and checks its pose at the given sensitivity, then checks size and
     * placement of {@link #currentRect}. A size or placement problem outranks the pose status.
     */
    public FaceCaptureStatus analyze(RotatedBitmapHolder frame, HeadPoseChecks.SensitivityLevel level) {
        final FaceDetector2 engine = (FaceDetector2) detector;
        Bitmap bitmap = frame.bitmap;
        final Rect bounds = engine.detectFace(bitmap, 0.5f, "3DDFA");
        // capacity counts consecutive usable frames; a missing face or a failed pose check
        // restarts it at zero.
        if (bounds == null) {
            engine.capacity = 0;
            status = FaceState.noface;
        } else {
            Bitmap cropped = ImageUtils.cropBitmap(bitmap, bounds);
            HeadPoseChecks.HeadPoseThresholds result = engine.extractFeatures(cropped);
            if (!result.isWithinThresholds(level)) {
                engine.capacity = 0;
                status = FaceState.lookingAway;
            } else {
                engine.distance(result.matrices, 62, 66);
                engine.distance(result.matrices, 30, 33);
                engine.capacity++;
                // Three usable frames in a row are needed before the pose result is kept.
                if (engine.capacity >= 3) {
                    engine.initialized = true;
                    engine.lastResult = result;
                    status = FaceState.OK;
                } else {
                    status = FaceState.acquiring;
                }
            }
        }

        // Without a face, frameState is left as it was and the size checks are skipped.
        if (status == FaceState.noface) {
            return FaceCaptureStatus.NO_FACE;
        }
        frameState = checkSize(currentRect);
        switch (frameState) {
            case TOO_LARGE:
                return FaceCaptureStatus.TOO_LARGE_NG;
            case LARGE:
                return FaceCaptureStatus.LARGE_NG;
            case SMALL:
                return FaceCaptureStatus.SMALL_NG;
            case TOO_SMALL:
                return FaceCaptureStatus.TOO_SMALL_NG;
            case FRAME_OUT:
                return FaceCaptureStatus.OUT_OF_FRAME_NG;
            default:
                switch (status) {
                    case OK:
                        return FaceCaptureStatus.OK;
                    case lookingAway:
                        return FaceCaptureStatus.LOOKING_AWAY;
                    case moving:
                        return FaceCaptureStatus.FACE_MOVING;
                    case acquiring:
                        return FaceCaptureStatus.ACQUIRING;
                    default:
                        return FaceCaptureStatus.NO_FACE;
                }
        }
    }
}
