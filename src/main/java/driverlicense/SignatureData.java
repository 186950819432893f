package driverlicense;

/**
 * The driver licence's electronic-signature file (tags B1, B2, B4, B5, B6).
 */
public class SignatureData {
    private final byte[] b1;
    private final byte[] b2;
    private final byte[] b4;
    private final byte[] certificate;
    private final byte[] signature;

    public SignatureData(byte[] b1, byte[] b2, byte[] b4, byte[] certificate, byte[] signature) {
        this.b1 = b1;
        this.b2 = b2;
        this.b4 = b4;
        this.certificate = certificate;
        this.signature = signature;
    }

    /** Tag B5. */
    public byte[] getCertificate() {
        return certificate;
    }

    /** Tag B6, the signature over the 記載事項, 本籍 and photo files. */
    public byte[] getSignature() {
        return signature;
    }
}
