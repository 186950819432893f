/*
 * Checked exception that carries only a message string.
 */
package asia.liquidinc.ekyc.repackage;

public class DocumentException extends Exception {

    public DocumentException(String errorMessage) {
        super(errorMessage);
    }
}
