package asia.liquidinc.ekyc.repackage;

/**
 * Holds one result callback handler, fixed at construction.
 */
public class SettingsHolder {
    public final ResultCallbackHandler callbackHandler;

    public SettingsHolder(ResultCallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }
}
