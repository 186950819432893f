package asia.liquidinc.ekyc.repackage;

/**
 * A form field of the OCR-result request (the one-time key and the seed): a {@link QueryParam},
 * sent in the query string.
 */
public class FormParam extends QueryParam {

    public FormParam(String key, String value) {
        super(key, value);
    }
}
