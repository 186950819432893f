/*
 * Ordered steps of a card scan, grouped into frame height, toast and card detection phases ending
 * in END.
 */
package asia.liquidinc.ekyc.repackage;

public enum ScanState {
    START,

    UPDATE_CARD_FRAME_HEIGHT,
    WAIT_CARD_FRAME_HEIGHT_CHANGED,
    CARD_FRAME_HEIGHT_CHANGED,

    SHOW_TOAST,
    WAIT_DISMISS_TOAST,
    TOAST_DISMISSED,

    CARD_OFF,
    CARD_ON,
    CARD_STABLE,
    SUCCESS,
    SEND_IMAGE,
    END,
}
