/*
 * Checked exception that carries only a message, with no cause attached.
 */
package asia.liquidinc.ekyc.repackage;

public class ConfigException3 extends Exception {
    public ConfigException3(String message) {
        super(message);
    }
}
