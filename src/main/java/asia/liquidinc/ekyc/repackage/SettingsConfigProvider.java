package asia.liquidinc.ekyc.repackage;

/**
 * Minimal configuration holder wrapping the credential holder (a ResultHolder2)
 * and a Settings instance.
 */
public class SettingsConfigProvider implements ConfigProvider {
    public ResultHolder2 config;
    public Settings settings;
    /**
     * Both references are stored as given, with no null checks.
     */
    public SettingsConfigProvider(ResultHolder2 config, Settings settings) {
        this.config = config;
        this.settings = settings;
    }
}
