package asia.liquidinc.ekyc.repackage;

/**
 * Request to sign with a My Number card: the document type, and the session id, token, challenge,
 * public key and nonce from the chip payload.
 */
public class SignRequest {
    public final DocumentType documentType;
    public final String sessionId;
    public final String token;
    public final String challenge;
    public final String publicKey;
    public final String nonce;

    public SignRequest(DocumentType documentType, String sessionId, String token, String challenge, String publicKey, String nonce) {
        this.documentType = documentType;
        this.sessionId = sessionId;
        this.token = token;
        this.challenge = challenge;
        this.publicKey = publicKey;
        this.nonce = nonce;
    }
}
