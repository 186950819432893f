/*
 * Checked exception with no message, cause or extra fields.
 */
package asia.liquidinc.ekyc.repackage;

public class GenericException extends Exception {
}
