package asia.liquidinc.ekyc.repackage;

/**
 * Checked exception with no message, cause or fields of its own.
 */
public class GenericException2 extends Exception {
}
