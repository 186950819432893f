package asia.liquidinc.ekyc.repackage;

/**
 * The first step of LiquidSdk.getOcrResults: a {@link ResultProvider} that hands on the stored
 * upload request of the OCR service.
 */
public class OcrRequest extends ResultProvider {

    public OcrRequest(ConfigHolder3 ocrService) {
        super(ocrService);
    }
}
