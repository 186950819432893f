/*
 * Enum of two outcomes, OK carrying code -1 and CANCEL code 0.
 */
package asia.liquidinc.ekyc.repackage;

public enum ActionResult {
    OK(-1),
    CANCEL(0);
    
    public int code;

    ActionResult(int code) {
        this.code = code;
    }
}
