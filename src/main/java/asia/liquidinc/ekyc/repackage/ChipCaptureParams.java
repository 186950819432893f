/*
 * Groups a FlagHolder, an ApiError kept as cardType, and a retry count; all fields stay public and
 * mutable.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipCaptureParams {
    public FlagHolder config;
    public ApiError cardType;
    public int retryCount;

    public ChipCaptureParams(FlagHolder support, ApiError cardType, int retryCount) {
        this.config = support;
        this.cardType = cardType;
        this.retryCount = retryCount;
    }
}
