/*
 * Checked exception built either around a causing exception or from a message.
 */
package asia.liquidinc.ekyc.repackage;

public class RequestException extends Exception {
    public RequestException(Exception e) {
        super(e);
    }

    public RequestException(String message) {
        super(message);
    }
}
