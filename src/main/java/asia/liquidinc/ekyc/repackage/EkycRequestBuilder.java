package asia.liquidinc.ekyc.repackage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the JSON of a My Number card signature request (the plain text that
 * IdentityVerificationClient encrypts into {@code signatureInfo}): the document type code and the
 * five values the card read produced, as DataDecryptor.parse fills them.
 */
public class EkycRequestBuilder implements Observer4 {

    public String buildSignRequest(SignRequest request) throws ChipDataException {
        JSONObject json = new JSONObject();
        try {
            json.put("idDocType", request.documentType.code);
            // The request that the card signed (Base64 JSON of token and data).
            json.put("signedData", request.sessionId);
            json.put("signature", request.token);
            json.put("digest", request.challenge);
            json.put("certificate", request.publicKey);
            json.put("digestAlgorithm", request.nonce);
        } catch (JSONException e) {
            throw new ChipDataException(e);
        }
        return json.toString();
    }
}
