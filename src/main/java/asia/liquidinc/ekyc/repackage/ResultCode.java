/*
 * Two outcomes, each with a fixed int code: OK is -1, CANCEL is 0.
 */
package asia.liquidinc.ekyc.repackage;

public enum ResultCode {
    OK(-1),
    CANCEL(0);

    public int code;

    ResultCode(int i) {
        this.code = i;
    }
}
