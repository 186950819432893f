package asia.liquidinc.ekyc.repackage;

/**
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
