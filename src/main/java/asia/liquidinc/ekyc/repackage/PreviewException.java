/*
 * Checked exception carrying no message or cause; openCamera declares it for starting the preview.
 */
package asia.liquidinc.ekyc.repackage;

public class PreviewException extends Exception {
    public PreviewException() {
    }
}
