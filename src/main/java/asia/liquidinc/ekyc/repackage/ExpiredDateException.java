/*
 * Checked exception with no message; ExceptionErrorMapper turns it into IC_EXPIRED_DATE.
 */
package asia.liquidinc.ekyc.repackage;

public class ExpiredDateException extends Exception {

    public ExpiredDateException() {
        super();
    }

}
