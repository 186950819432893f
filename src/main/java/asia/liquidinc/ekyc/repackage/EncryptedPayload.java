/*
 * Holds an encrypted message's header, payload, IV and key, and renders the key, IV and payload as
 * Base64 text.
 */
package asia.liquidinc.ekyc.repackage;

import android.util.Base64;

public class EncryptedPayload {

    public byte[] header;
    public byte[] payload;
    public byte[] iv;
    public byte[] key;

    public EncryptedPayload(byte[] header, byte[] payload, byte[] iv, byte[] key) {
        this.header = header;
        this.payload = payload;
        this.iv = iv;
        this.key = key;
    }

    /**
     * NO_WRAP omits line breaks, so each accessor returns one unbroken string. The header has no
     * Base64 accessor.
     */
    public String keyBase64() {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    public String ivBase64() {
        return Base64.encodeToString(iv, Base64.NO_WRAP);
    }

    public String payloadBase64() {
        return Base64.encodeToString(payload, Base64.NO_WRAP);
    }
}
