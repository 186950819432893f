/*
 * Holds one mutable ConfigState, created with the holder.
 */
package asia.liquidinc.ekyc.repackage;

public class ConfigStateHolder {
    public ConfigState state = new ConfigState();
}
