package asia.liquidinc.ekyc.repackage;

/**
 * The parts of the OCR service of {@code LiquidSdk.getOcrResults} that its request and its
 * transformer read: the credential holder (base URL and token of the current applicant) and the
 * shared OCR client bundle ({@link FieldDecryptor}), held by {@link SettingsConfigProvider}. The
 * service itself is an {@link OcrService}.
 */
public class ConfigHolder3 extends SettingsConfigProvider {
    public ConfigHolder3(ResultHolder2 config, Settings settings) {
        super(config, settings);
    }
}
