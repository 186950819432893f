package asia.liquidinc.ekyc.repackage;

/**
 * Connection progress: connecting first, then success or error.
 * NONE is what StateResetter puts in currentStep and lastStep.
 */
public enum ConnectionState {
    NONE,
    CONNECTING,
    SUCCESS,
    ERROR;

    private ConnectionState() {
    }
}
