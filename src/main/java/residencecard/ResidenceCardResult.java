package residencecard;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Outcome of one residence card read: the result code and message, the card type, the front
 * image and photo, the back-side entries and the signature data with its status.
 */
public class ResidenceCardResult {
    private final int code;
    private final String message;
    private final byte[] commonData;
    private final int cardType;
    private final byte[] frontImage;
    private final byte[] photo;
    private final CardKeys address;
    private final byte[] comprehensivePermission;
    private final byte[] individualPermission;
    private final boolean extensionApplied;
    private final CardAuthData authData;
    private final int signatureStatus;

    public ResidenceCardResult(int code, String message, byte[] commonData, int cardType, byte[] frontImage,
                               byte[] photo, CardKeys address, byte[] comprehensivePermission,
                               byte[] individualPermission, boolean extensionApplied, CardAuthData authData,
                               int signatureStatus) {
        this.code = code;
        this.message = message;
        this.commonData = commonData;
        this.cardType = cardType;
        this.frontImage = frontImage;
        this.photo = photo;
        this.address = address;
        this.comprehensivePermission = comprehensivePermission;
        this.individualPermission = individualPermission;
        this.extensionApplied = extensionApplied;
        this.authData = authData;
        this.signatureStatus = signatureStatus;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The photo, JPEG 2000. */
    public byte[] getPhotograph() {
        return photo;
    }

    /** The card front image, TIFF. */
    public byte[] getSignature() {
        return frontImage;
    }

    /**
     * The check code's state, which the SDK reads as the card's info type: 0 signed, 1 no signature data,
     * 2 signature data all zero.
     */
    public int getInfoType() {
        return signatureStatus;
    }

    /** The card type, which the SDK reads as the document subtype: 1 residence card, 2 special permanent resident certificate, 0 when not read. */
    public int getSignatureCount() {
        return cardType;
    }

    /** True when the card records an application for extension of the period of stay (D7 = "1"). */
    public boolean isResidence() {
        return extensionApplied;
    }

    /** The common data element (C0) as read, in Base64; the SDK keeps it as the raw data. */
    public String getSearchId() {
        return commonData == null ? null : Base64.getEncoder().encodeToString(commonData);
    }

    /** The address on the back (D3); null when not read. */
    public String getAuthorityCode() {
        return address == null ? null : address.getAddressText();
    }

    /** The municipality code of the address (D4); null when not read. */
    public String getAuthorityKey() {
        return address == null ? null : address.getMunicipalityCodeText();
    }

    /** The comprehensive permission field (back), UTF-8; null when not read. */
    public String getCardNumber() {
        return comprehensivePermission == null ? null : new String(comprehensivePermission, StandardCharsets.UTF_8);
    }

    /** The individual permission field (back), UTF-8; null when not read. */
    public String getDeviceCode() {
        return individualPermission == null ? null : new String(individualPermission, StandardCharsets.UTF_8);
    }
}
