/*
 * Builds a JSON body from optional data and the upload token, Base64-encodes it and sends it to
 * the card reader's readPersonalInfo. Every path then calls the callback once: with a parsed
 * result, or with a failure from JSON building, the read's result code, or parsing.
 */
package asia.liquidinc.ekyc.repackage;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class SendRequestTask implements Task {
    public final NfcCardDataSource owner;
    public final String data;
    public final ResultCallback7 callback;

    public SendRequestTask(NfcCardDataSource owner, String data, ResultCallback7 callback) {
        this.owner = owner;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.owner.logger.getClass();

        UploadRequest pdfRequest = this.owner.resultHolder.result;
        JSONObject json = new JSONObject();
        try {
            // Null or empty data leaves out the data key, so only the token is sent.
            if (this.data != null && !this.data.isEmpty()) {
                json.put("data", this.data);
            }
            json.put("token", pdfRequest.upLoadImage);
        } catch (JSONException e) {
            e.printStackTrace();
            this.callback.onFailure(ErrorCodeMapper2.mapExceptionToError(e));
            return;
        }

        // Flag 2 is Base64.NO_WRAP, so the encoded string has no line breaks.
        String base64Json = Base64.encodeToString(json.toString().getBytes(), 2);
        nfccard.ReadOutcome outcome = this.owner.cardReader.readPersonalInfo(base64Json);
        // A non-null mapped error means the read failed; it goes to the callback and parsing is
        // skipped.
        ChipErrorResult chipErr = ErrorCodeMapper2.mapCodeToError(outcome.getResultCode(), this.owner.modelHolder);
        if (chipErr != null) {
            this.callback.onFailure(chipErr);
            return;
        }

        nfccard.CardData cardData = outcome.getCardData();
        nfccard.PersonalInfo personalInfo = outcome.getPersonalInfo();
        try {
            // parse gets the same Base64 request string along with the card data and personal info
            // from the outcome.
            this.callback.onResult(this.owner.decryptor.parse(base64Json, cardData, personalInfo));
        } catch (ChipOperationException e2) {
            this.callback.onFailure(ErrorCodeMapper2.mapExceptionToError(e2));
        }
    }
}
