/*
 * Holds a card error together with a numeric error code.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipErrorResult {

    public final CardError error;
    public final int errorCode;

    public ChipErrorResult(CardError error) {
        this.error = error;
        // -1 marks a result built without an error code.
        this.errorCode = -1;
    }

    public ChipErrorResult(CardError chipCardError, int messageId, int errorCode) {
        this.error = chipCardError;
        this.errorCode = errorCode;
    }
}
