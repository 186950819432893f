/*
 * Holds nothing: the constructor takes a Listener and ignores it.
 */
package asia.liquidinc.ekyc.repackage;

public class ConfigBuilder {

    public ConfigBuilder(Listener listener) {
    }

}
