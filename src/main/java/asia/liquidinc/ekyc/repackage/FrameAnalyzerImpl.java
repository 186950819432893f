/*
 * Turns one camera frame into a face capture status. detectFace finds a face on the bitmap, crops
 * it, checks the head pose against a sensitivity level, and counts in-pose frames in a row in the
 * detector's capacity field; the third such frame gives OK. It then sizes currentRect against four
 * threshold rectangles and frameRect, and a size or framing problem takes priority over the pose
 * status. reset restarts that count. Both methods cast the detector to FaceDetector2, so any other
 * type throws ClassCastException.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class FrameAnalyzerImpl implements FrameAnalyzer {
    public final RectHolder faceRect = new RectHolder(0, 0, 0, 0);
    public final RectHolder currentRect = new RectHolder(0, 0, 0, 0);
    public final RectHolder maskRect = new RectHolder(0, 0, 0, 0);
    public final RectHolder frameRect = new RectHolder(0, 0, 0, 0);
    public final RectHolder smallRect = new RectHolder(0, 0, 0, 0);
    public final RectHolder tooSmallRect = new RectHolder(0, 0, 0, 0);
    public final RectHolder largeRect = new RectHolder(0, 0, 0, 0);
    public final RectHolder tooLargeRect = new RectHolder(0, 0, 0, 0);
    public HeadPoseChecks detector;
    public RectMapper resultHandler;
    public MuscleDetectionResult muscleResult;
    public FaceState status;
    public FaceFrameState frameState;

    public FrameAnalyzerImpl(HeadPoseChecks object, RectMapper handler){
        detector = object;
        this.resultHandler = handler;
    }

    /**
     * Clears the streak and flags, so the next detectFace call needs three fresh in-pose frames
     * before it returns OK.
     */
    public void reset() {
        final FaceDetector2 obj = (FaceDetector2) detector;
        obj.capacity = 0;
        obj.initialized = false;
        obj.loaded = false;
        obj.okCount = 0;
    }

    /**
     * Margin on each side when length is scaled by crop: length 400 and crop 0.8 give |400 - 320|
     * / 2 = 40; the abs call means a crop above 1 also gives a positive margin.
     */
    public final int computeOffset(int length, float crop){
        return (int) Math.abs((length - (length * crop))/2);
    }

    /**
     * Tests run from too large to small, then containment, and each size test needs both width and
     * height past its threshold: with largeRect 300x300, a 320x280 box is not LARGE and falls
     * through to the later tests.
     */
    public final FaceFrameState checkFrameState(RectHolder faceBox) {
        if (tooLargeRect.rect.width() < faceBox.rect.width() && tooLargeRect.rect.height() < faceBox.rect.height()) {
            return FaceFrameState.TOO_LARGE;
        } else if (largeRect.rect.width() < faceBox.rect.width() && largeRect.rect.height() < faceBox.rect.height()) {
            return FaceFrameState.LARGE;
        } else if (tooSmallRect.rect.width() > faceBox.rect.width() && tooSmallRect.rect.height() > faceBox.rect.height()) {
            return FaceFrameState.TOO_SMALL;
        } else if (smallRect.rect.width() > faceBox.rect.width() && smallRect.rect.height() > faceBox.rect.height()) {
            return FaceFrameState.SMALL;
        } else {
            if (!frameRect.rect.contains(faceBox.rect)) {
                return FaceFrameState.FRAME_OUT;
            } else {
                return FaceFrameState.FIXED;
            }
        }
    }

    public FaceCaptureStatus detectFace(RotatedBitmapHolder bitmap, HeadPoseChecks.SensitivityLevel level) {
        final HeadPoseChecks engine = detector;
        final FaceDetector2 faceEngine = (FaceDetector2) engine;
        Bitmap bitmap1 = bitmap.bitmap;
        final Rect bounds = faceEngine.detectFace(bitmap1, 0.5f, "3DDFA");
        // No face found, so the in-pose streak restarts at zero.
        if (bounds == null) {
            faceEngine.capacity = 0;
            status = FaceState.noface;
        } else {
            Bitmap cropped = ImageUtils.cropBitmap(bitmap1, bounds);
            HeadPoseChecks.HeadPoseThresholds result = faceEngine.extractFeatures(cropped);
            if (!result.isWithinThresholds(level)) {
                // A pose outside the thresholds also restarts the streak.
                faceEngine.capacity = 0;
                status = FaceState.lookingAway;
            } else {
                faceEngine.distance(result.matrices, 62, 66);
                faceEngine.distance(result.matrices, 30, 33);
                faceEngine.capacity++;
                // The third in-pose frame in a row sets OK and keeps its pose result; later
                // in-pose frames stay OK because capacity only grows until a reset.
                if (faceEngine.capacity >= 3) {
                    faceEngine.initialized = true;
                    faceEngine.lastResult = result;
                    status = FaceState.OK;
                } else {
                    status = FaceState.acquiring;
                }
            }
        }

        // Nothing to size without a face, so the frame check is skipped.
        if (status == FaceState.noface){
            return FaceCaptureStatus.NO_FACE;
        }
        // The size check reads currentRect, which this method does not update; it is not the
        // detected bounds.
        frameState = checkFrameState(currentRect);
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
                // The pose status decides only when the face fits the frame; detectFace never sets
                // moving.
                switch (status) {
                    case OK:
                        return FaceCaptureStatus.OK;
                    case lookingAway:
                        return FaceCaptureStatus.LOOKING_AWAY;
                    case noface:
                        return FaceCaptureStatus.NO_FACE;
                    case moving:
                        return FaceCaptureStatus.FACE_MOVING;
                    case acquiring:
                        return FaceCaptureStatus.ACQUIRING;
                    default:
                        throw new IllegalStateException("status: " + status.toString());
                }
        }
    }
}
