package asia.liquidinc.ekyc.repackage;

/**
 * Connection progress: connecting first, then success or error; NONE before any request.
 * NONE is what StateResetter puts in currentStep and lastStep.
 * CaptureController switches on the ordinals: success leaves the answer to its callback, connecting
 * looks again later, error reports the failure, and none sends the request.
 */
public enum ConnectionState {
    SUCCESS,
    CONNECTING,
    ERROR,
    NONE;

    private ConnectionState() {
    }
}
