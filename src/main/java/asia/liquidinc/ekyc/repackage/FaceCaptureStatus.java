/*
 * Fifteen plain constants with no fields or methods, in ordinal order.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * 顔認証画面の状態定義
 */
public enum FaceCaptureStatus {
    NO_FACE,
    LOOKING_AWAY,
    SMALL_NG,
    TOO_SMALL_NG,
    LARGE_NG,
    TOO_LARGE_NG,
    OUT_OF_FRAME_NG,
    OK,
    ACQUIRING,
    FACE_MOVING,
    NOT_AHHH,
    AHHH,
    NO_BASE,
    FIRST_OK,
    LAST_OK
}
