package asia.liquidinc.ekyc.repackage;

/**
 * Values of a My Number card signing request: the session id, token, challenge, public key and nonce
 * that go into the sign request.
 */
public class ChipPayload {
    public String sessionId;
    public String token;
    public String challenge;
    public String publicKey;
    public String nonce;
}
