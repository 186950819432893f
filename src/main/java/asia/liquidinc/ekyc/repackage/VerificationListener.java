package asia.liquidinc.ekyc.repackage;

/**
 * Host of the chip-identification flow (implemented by the activity): told of each state change of
 * a chip operation and of a failure with its result code.
 */
public interface VerificationListener {
    void onStateChanged(ChipOperation operation, VerificationState state);

    void onFailure(ResultCode resultCode);
}
