package asia.liquidinc.ekyc.repackage;

/**
 * Pose status of the face in the last analyzed frame, as set by
 * {@link FrameAnalyzerImpl#detectFace}.
 */
public enum FaceState {
    /** Three usable frames in a row; the pose result is kept. */
    OK,
    /** A face was found but the head pose is outside the thresholds. */
    lookingAway,
    /** No face was found in the frame. */
    noface,
    /** The face moved between frames. */
    moving,
    /** A usable frame, but fewer than three in a row so far. */
    acquiring
}
