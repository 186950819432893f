/*
 * Holds card values that a subclass fills through the protected setters. The public getters pass
 * the photo, signature and fingerprint bytes through CardDataUtils.toBase64Value, and return null
 * when a value was never set.
 */
package nfccard;

import crypto.des.CardDataUtils;

public class CardBase {
    private byte[] photo = null;
    private String name = null;
    private byte[] signature = null;
    private byte[] fingerprint = null;
    private boolean photoVerified = false;
    private boolean signatureVerified = false;

    /**
     * Null is returned before any encoding, so an unset value is reported as null rather than as
     * an encoded result.
     */
    public String getPhoto() {
        if (photo == null) return null;
        return (String)CardDataUtils.toBase64Value(photo);
    }

    public String getName() {
        return ((this.name == null) ? null : this.name);
    }

    public String getSignature() {
        if (signature == null) return null;
        return (String)CardDataUtils.toBase64Value(signature);
    }

    public String getFingerprint() {
        if (fingerprint == null) return null;
        return (String)CardDataUtils.toBase64Value(fingerprint);
    }

    protected void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    protected void setName(String name) {
        this.name = name;
    }

    protected void setSignature(byte[] signature) {
        this.signature = signature;
    }

    protected void setFingerprint(byte[] fingerprint) {
        this.fingerprint = fingerprint;
    }
}
