package asia.liquidinc.ekyc.repackage;

/**
 * My Number card data read from the chip or converted from the raw data: the raw data, document
 * number, issuer, expiry date and photo.
 */
public class MyNumberCard {
    public final String rawData;
    public final String documentNumber;
    public final String issuer;
    public final String expireDate;
    public final byte[] photo;

    public MyNumberCard(String rawData, String documentNumber, String issuer, String expireDate, byte[] photo) {
        this.rawData = rawData;
        this.documentNumber = documentNumber;
        this.issuer = issuer;
        this.expireDate = expireDate;
        this.photo = photo;
    }
}
