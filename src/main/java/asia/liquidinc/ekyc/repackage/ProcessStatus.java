/*
 * Lists four process outcomes: success, session timeout, maintenance and failure.
 */
package asia.liquidinc.ekyc.repackage;

public enum ProcessStatus {
    SUCCESS,
    SESSION_TIME_OUT,
    MAINTENANCE,
    FAILURE
}
