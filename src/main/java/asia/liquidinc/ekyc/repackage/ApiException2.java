/*
 * Checked exception carrying neither a message nor a cause.
 */
package asia.liquidinc.ekyc.repackage;

public class ApiException2 extends Exception {
    public ApiException2() {
        super();
    }
}
