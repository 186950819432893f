/*
 * Checked exception that carries only a detail message, with no cause.
 */
package asia.liquidinc.ekyc.repackage;

public class ConfigException2 extends Exception {
    public ConfigException2(String message) {
        super(message);
    }
}
