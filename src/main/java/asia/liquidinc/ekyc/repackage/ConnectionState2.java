/*
 * Three connection outcomes, with ordinals in the order CONNECTING, SUCCESS, ERROR.
 */
package asia.liquidinc.ekyc.repackage;

public enum ConnectionState2 {
    CONNECTING,
    SUCCESS,
    ERROR
}
