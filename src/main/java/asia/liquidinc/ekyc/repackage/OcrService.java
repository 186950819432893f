package asia.liquidinc.ekyc.repackage;

/**
 * The OCR service of {@code LiquidSdk.getOcrResults}, as LiquidSdk creates and holds it: the
 * credential holder and the shared OCR client bundle ({@link ConfigHolder3}).
 */
public class OcrService extends ConfigHolder3 {

    public OcrService(ResultHolder2 config, Settings settings) {
        super(config, settings);
    }
}
