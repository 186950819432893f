package asia.liquidinc.ekyc.repackage;

/**
 * The step of LiquidSdk.getOcrResults that turns the upload request into the OCR fetch: a
 * {@link SubmitTransformer} over the OCR service.
 */
public class OcrResponseHandler extends SubmitTransformer {

    public OcrResponseHandler(ConfigHolder3 ocrService) {
        super(ocrService);
    }
}
