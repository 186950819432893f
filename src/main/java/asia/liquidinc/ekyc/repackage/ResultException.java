/*
 * Checked exception with neither a message nor a cause attached.
 */
package asia.liquidinc.ekyc.repackage;

public class ResultException extends Exception {
    public ResultException() {
        super();
    }
}
