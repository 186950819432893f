package residencecard;

/**
 * The residence card's check code (DA, a signature) and certificate (DB); all-zero values are
 * null.
 */
public class CardAuthData {
    private final byte[] signature;
    private final byte[] certificate;

    public CardAuthData(byte[] signature, byte[] certificate) {
        this.signature = signature;
        this.certificate = certificate;
    }

    public byte[] getSignature() {
        return signature;
    }

    public byte[] getCertificate() {
        return certificate;
    }
}
