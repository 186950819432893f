package asia.liquidinc.ekyc.repackage;

/**
 * The parts of the OCR service of {@code LiquidSdk.getOcrResults} that its request and its
 * transformer read: the credential holder (base URL and token of the current applicant) and the
 * shared OCR client bundle ({@link FieldDecryptor}). The service itself is an {@link OcrService}.
 */
public class ConfigHolder3 implements ConfigProvider {
    public ResultHolder2 config;
    public Settings settings;
    /**
     * Both references are stored as given, with no null checks.
     */
    public ConfigHolder3(ResultHolder2 config, Settings settings) {
        this.config = config;
        this.settings = settings;
    }
}
