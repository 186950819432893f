/*
 * Holds one mutable Listener reference, set at construction.
 */
package asia.liquidinc.ekyc.repackage;

public class ConfigWrapper {
    public Listener config;

    public ConfigWrapper(Listener config) {
        this.config = config;
    }
}
