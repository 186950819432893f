/*
 * States of a document-capture scan, declared from START to END; ordinals follow this declaration
 * order.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * 문서 촬영 스캔 상태.
 */
public enum ScanState2 {
    START,
    UPDATE_CARD_FRAME_HEIGHT,
    WAIT_CARD_FRAME_HEIGHT_CHANGED,
    CARD_FRAME_HEIGHT_CHANGED,
    SHOW_TOAST,
    WAIT_DISMISS_TOAST,
    TOAST_DISMISSED,
    WAIT_TAKE_PICTURE,
    WAIT_CAPTURE_PROCESS,
    SUCCESS,
    SEND_IMAGE,
    END
}
