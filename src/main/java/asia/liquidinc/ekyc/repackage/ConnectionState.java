package asia.liquidinc.ekyc.repackage;

/**
 * Connection progress: connecting first, then success or error.
 */
public enum ConnectionState {
    CONNECTING,
    SUCCESS,
    ERROR,
}
