/*
 * Checked exception that carries only a message string.
 */
package asia.liquidinc.ekyc.repackage;

public class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }
}
