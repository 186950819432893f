/*
 * Age check outcomes, each carrying a fixed integer code from 0 to 2.
 */
package asia.liquidinc.ekyc.repackage;

public enum AgeStatus {
    NORMAL(0),
    UNDER_SIXTEEN(1),
    NO_CERTIFICATE(2);
    
    public final int code;

    AgeStatus(int value) {
        this.code = value;
    }
}
