/*
 * Wraps one SessionController reference, which callers can reassign through the public field.
 */
package asia.liquidinc.ekyc.repackage;

public class ConfigHolder10 {
    public SessionController settings;

    public ConfigHolder10(SessionController settings) {
        this.settings = settings;
    }
}
