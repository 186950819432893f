/*
 * Classifies how a face fits the frame, from too small to outside it.
 */
package asia.liquidinc.ekyc.repackage;

public enum FaceFrameState {

    FIXED,
    SMALL,
    TOO_SMALL,
    LARGE,
    TOO_LARGE,
    FRAME_OUT
}
