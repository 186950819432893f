/*
 * Ordered verification steps: init, three card captures, verification, end, and NOP.
 */
package asia.liquidinc.ekyc.repackage;

public enum VerificationStep2 {
    INIT_START,
    INIT_END,
    CARD_CAPTURE_FRONT,
    CARD_CAPTURE_DIAGONAL,
    CARD_CAPTURE_BACK,
    VERIFY_START,
    VERIFY_WAIT,
    END,
    NOP,
}
