package asia.liquidinc.ekyc.repackage;

/**
 * The document read from an IC chip, or handed over by the host app as raw data, on its way to the
 * server: exactly one of driverLicense, myNumberCard and residenceCard is set, and documentType
 * says which.
 */
public class DocumentData {
    public final DocumentType documentType;
    public final DriverLicense driverLicense;
    public final MyNumberCard myNumberCard;
    public final ResidenceCard residenceCard;

    public DocumentData(DriverLicense driverLicense) {
        this.documentType = DocumentType.DRIVER_LICENSE;
        this.driverLicense = driverLicense;
        this.myNumberCard = null;
        this.residenceCard = null;
    }

    /**
     * A My Number card, built from the fields of the card read: raw card-surface data, document
     * number, issuer, expiry date and the decoded face photo.
     */
    public DocumentData(String rawData, String documentNumber, String issuer, String expireDate, byte[] photo) {
        this.documentType = DocumentType.MY_NUMBER_CARD;
        this.driverLicense = null;
        this.myNumberCard = new MyNumberCard(rawData, documentNumber, issuer, expireDate, photo);
        this.residenceCard = null;
    }

    public DocumentData(ResidenceCard residenceCard) {
        this.documentType = DocumentType.RESIDENCE_CARD;
        this.driverLicense = null;
        this.myNumberCard = null;
        this.residenceCard = residenceCard;
    }

    /** The face photo of whichever card this holds. */
    public byte[] getPhoto() {
        if (driverLicense != null) {
            return driverLicense.photo;
        }
        if (myNumberCard != null) {
            return myNumberCard.photo;
        }
        return residenceCard.photo;
    }
}
