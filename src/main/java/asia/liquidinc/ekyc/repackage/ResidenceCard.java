package asia.liquidinc.ekyc.repackage;

/**
 * Residence card data read from the chip or converted from the raw data: the raw data, document
 * number, issuer, the comprehensive and individual permissions, the update status, the card-info and
 * card-type codes, the photo and the front image.
 */
public class ResidenceCard {
    public final String rawData;
    public final String documentNumber;
    public final String issuer;
    public final String comprehensivePermission;
    public final String individualPermission;
    public final boolean updateStatus;
    public final int infoType;
    public final int cardType;
    public final byte[] photo;
    public final byte[] frontImage;

    public ResidenceCard(String rawData, String documentNumber, String issuer, String comprehensivePermission, String individualPermission, boolean updateStatus, int infoType, int cardType, byte[] photo, byte[] frontImage) {
        this.rawData = rawData;
        this.documentNumber = documentNumber;
        this.issuer = issuer;
        this.comprehensivePermission = comprehensivePermission;
        this.individualPermission = individualPermission;
        this.updateStatus = updateStatus;
        this.infoType = infoType;
        this.cardType = cardType;
        this.photo = photo;
        this.frontImage = frontImage;
    }
}
