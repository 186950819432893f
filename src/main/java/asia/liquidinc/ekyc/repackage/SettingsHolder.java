/*
 * Static settings shared by every holder, beside a per-instance callback handler.
 */
package asia.liquidinc.ekyc.repackage;

public class SettingsHolder {

    public static Settings settings;

    public final ResultCallbackHandler callbackHandler;

    public SettingsHolder(ResultCallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }
}
