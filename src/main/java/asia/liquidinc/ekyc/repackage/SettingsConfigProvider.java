package asia.liquidinc.ekyc.repackage;

/**
 * Minimal configuration holder wrapping a BaseConfig instance
 * and a Settings instance.
 */
public class SettingsConfigProvider implements ConfigProvider {
    public BaseConfig config;
    public Settings settings;
    /**
     * Both references are stored as given, with no null checks.
     */
    public SettingsConfigProvider(BaseConfig config, Settings settings) {
        this.config = config;
        this.settings = settings;
    }
}
