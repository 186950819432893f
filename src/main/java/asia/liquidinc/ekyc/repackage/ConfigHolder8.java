/*
 * Holds one ContextHolder in a mutable public field set at construction.
 */
package asia.liquidinc.ekyc.repackage;

public class ConfigHolder8 {

    public ContextHolder settings;

    public ConfigHolder8(ContextHolder settings) {
        this.settings = settings;
    }
}
