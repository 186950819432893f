package driverlicense;

/**
 * Outcome of one driver licence read: the result code and message, the parsed files, and the raw
 * bytes the signature covers. On failure every data field is null.
 */
public class DriverLicenseResult {
    private final int code;
    private final String message;
    private final CardInfo cardInfo;
    private final DataGroups dataGroups;
    private final byte[] registeredDomicile;
    private final FaceData externalCharacters;
    private final CardData cardData;
    private final CardExtras cardExtras;
    private final SignatureData signatureData;
    private final byte[] photo;
    private final byte[] entriesFile;
    private final byte[] registeredDomicileFile;
    private final byte[] photoFile;

    public DriverLicenseResult(int code, String message, CardInfo cardInfo, DataGroups dataGroups,
                               byte[] registeredDomicile, FaceData externalCharacters, CardData cardData,
                               CardExtras cardExtras, SignatureData signatureData, byte[] photo, byte[] entriesFile,
                               byte[] registeredDomicileFile, byte[] photoFile) {
        this.code = code;
        this.message = message;
        this.cardInfo = cardInfo;
        this.dataGroups = dataGroups;
        this.registeredDomicile = registeredDomicile;
        this.externalCharacters = externalCharacters;
        this.cardData = cardData;
        this.cardExtras = cardExtras;
        this.signatureData = signatureData;
        this.photo = photo;
        this.entriesFile = entriesFile;
        this.registeredDomicileFile = registeredDomicileFile;
        this.photoFile = photoFile;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataGroups getDataGroups() {
        return dataGroups;
    }

    public CardData getCardData() {
        return cardData;
    }

    /** The face photo, JPEG 2000 (tag 5F40). */
    public byte[] getPhoto() {
        return photo;
    }

    /** 本籍 (DF1/EF02), decoded. */
    public String getPersonalInfo() {
        return JisText.decode(registeredDomicile);
    }

    /** The 記載事項 file (DF1/EF01) as read, in Base64. */
    public String getSpecial() {
        return JisText.base64(entriesFile);
    }

    /** The 本籍 file (DF1/EF02) as read, in Base64. */
    public String getFormal() {
        return JisText.base64(registeredDomicileFile);
    }

    /** The photo file (DF2/EF01) as read, in Base64. */
    public String getGiven() {
        return JisText.base64(photoFile);
    }

    /** The licence number; null without data groups. */
    public String getSecondName() {
        return dataGroups == null ? null : dataGroups.getLicenceNumber();
    }

    /** The issuing public safety commission; null without data groups. */
    public String getNameKana() {
        return dataGroups == null ? null : dataGroups.getIssuer();
    }
}
