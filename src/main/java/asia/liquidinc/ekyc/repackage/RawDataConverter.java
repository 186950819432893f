/*
 * Turns a DocumentRawResult into a DriverLicense, MyNumberCard or ResidenceCard, copying the
 * raw-data strings and the result's document number and issuer and decoding images through the
 * encoder. Each converter first checks the concrete raw-data type and throws ValidationException
 * when it does not match. Photo decoding failures surface as ValidationException4, while failures
 * on external-character images surface as ConfigurationException. The encoder is cast to
 * ImageEncoderImpl on every decode, so any other implementation throws ClassCastException.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.DriverLicenseExternalCharacter;
import asia.liquidinc.ekyc.applicant.external.DriverLicenseRawData;
import asia.liquidinc.ekyc.applicant.external.MyNumberCardRawData;
import asia.liquidinc.ekyc.applicant.external.ResidenceCardRawData;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardInfoType;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardType;

import java.util.ArrayList;

public class RawDataConverter implements Action {
    public final ImageDecodeContract imageEncoder;

    public RawDataConverter(ImageDecodeContract encoder) {
        this.imageEncoder = encoder;
    }

    /**
     * Character images are decoded before the photo, so a bad character image throws before photo
     * decoding starts.
     */
    public DriverLicense toDriverLicense(DocumentRawResult result) throws ValidationException, ConfigurationException, ValidationException4, ProcessingException5 {
        if (!(result.rawData instanceof DriverLicenseRawData)) {
            throw new ValidationException("unsupported raw data type");
        }
        DriverLicenseRawData data = (DriverLicenseRawData) result.rawData;
        String documentNumber = result.documentNumber;
        String issuer = result.issuer;
        String licenseEntriesRawData = data.getLicenseEntriesRawData();
        String registeredDomicileRawData = data.getRegisteredDomicileRawData();
        String photoRawData = data.getPhotoRawData();
        String newName = data.getNewName();
        ArrayList<byte[]> nameImages = new ArrayList<>();
        // Name and address images each come from one source only: the external characters of the
        // new name or new address when that value is non-null, else those of the original.
        // Example: with newName set, getExternalCharacterName is never read and only the new-name
        // characters fill nameImages.
        if (newName == null) {
            appendCharacterImages(nameImages, data.getExternalCharacterName());
        } else {
            appendCharacterImages(nameImages, data.getExternalCharacterNewName());
        }
        String newNameKana = data.getNewNameKana();
        String newAddress = data.getNewAddress();
        ArrayList<byte[]> addressImages = new ArrayList<>();
        if (newAddress == null) {
            appendCharacterImages(addressImages, data.getExternalCharacterAddress());
        } else {
            appendCharacterImages(addressImages, data.getExternalCharacterNewAddress());
        }
        String idNumber = data.getIdNumber();
        byte[] photo;
        // A MessageException from JP2 decoding is rethrown as ValidationException4 carrying only
        // its message.
        try {
            photo = ((ImageEncoderImpl) this.imageEncoder).decodeJp2(data.getPhoto());
        } catch (MessageException e) {
            throw new ValidationException4(e.getMessage());
        }
        return new DriverLicense(licenseEntriesRawData, registeredDomicileRawData, photoRawData, documentNumber, issuer, newName, newNameKana, newAddress, idNumber, photo, nameImages, addressImages);
    }

    /**
     * Same shape as toDriverLicense but with a single photo and no character images; the expiry
     * date string is copied unchanged.
     */
    public MyNumberCard toMyNumberCard(DocumentRawResult result) throws ValidationException, ValidationException4 {
        if (!(result.rawData instanceof MyNumberCardRawData)) {
            throw new ValidationException("unsupported raw data type");
        }
        MyNumberCardRawData data = (MyNumberCardRawData) result.rawData;
        String rawData = data.getRawData();
        String documentNumber = result.documentNumber;
        String issuer = result.issuer;
        String expireDate = data.getExpireDate();
        byte[] photo;
        try {
            photo = ((ImageEncoderImpl) this.imageEncoder).decodeJp2(data.getPhoto());
        } catch (MessageException exception) {
            throw new ValidationException4(exception.getMessage());
        }
        return new MyNumberCard(rawData, documentNumber, issuer, expireDate, photo);
    }

    public ResidenceCard toResidenceCard(DocumentRawResult result) throws ConfigException, DocumentException, ValidationException, ValidationException4 {
        if (!(result.rawData instanceof ResidenceCardRawData)) {
            throw new ValidationException("unsupported raw data type");
        }
        ResidenceCardRawData data = (ResidenceCardRawData) result.rawData;
        String rawData = data.getRawData();
        String documentNumber = result.documentNumber;
        String issuer = result.issuer;
        String comprehensivePermission = data.getResidenceCardComprehensivePermission();
        String individualPermission = data.getResidenceCardIndividualPermission();
        boolean updateStatus = data.isResidenceCardUpdateStatus();
        LiquidResidenceCardInfoType infoType = data.getResidenceCardInfoType();
        AgeStatus ageStatus;
        // Switching on a null infoType throws NullPointerException; a constant not listed here
        // reaches the default branch and throws IllegalArgumentException naming it.
        switch (infoType) {
            case NORMAL:
                ageStatus = AgeStatus.NORMAL;
                break;
            case UNDER_16:
                ageStatus = AgeStatus.UNDER_SIXTEEN;
                break;
            case NO_CERTIFICATE:
                ageStatus = AgeStatus.NO_CERTIFICATE;
                break;
            default:
                throw new IllegalArgumentException("Unexpected value: " + infoType);

        }
        // The age code is checked before the card type is read, so a rejected code stops
        // conversion early.
        CardInfoUtil.checkCardInfoType(ageStatus.code);
        LiquidResidenceCardType cardType = data.getResidenceCardType();
        DocumentSubtype subtype;
        switch (cardType) {
            case UNDETECTED:
                subtype = DocumentSubtype.UNDETECTED;
                break;
            case RESIDENCE_CARD:
                subtype = DocumentSubtype.RESIDENCE_CARD;
                break;
            case SPECIAL_PERMANENT_RESIDENT_CERTIFICATE:
                subtype = DocumentSubtype.SPECIAL_PERMANENT_RESIDENT_CERTIFICATE;
                break;
            default:
                throw new IllegalArgumentException("Unexpected value: " + cardType);

        }
        byte[] photo;
        byte[] frontImage;
        // The photo is decoded as JP2 and the front image as TIFF; if the photo fails, the front
        // image is never decoded.
        try {
            photo = ((ImageEncoderImpl) this.imageEncoder).decodeJp2(data.getPhoto());
            frontImage = ((ImageEncoderImpl) this.imageEncoder).decodeTiff(data.getFrontDocumentImage());

        } catch (MessageException exception) {
            throw new ValidationException4(exception.getMessage());
        }
        // Age status and subtype are passed as their code values, not as enum constants.
        return new ResidenceCard(rawData, documentNumber, issuer, comprehensivePermission,
                individualPermission, updateStatus, ageStatus.code, subtype.code,
                photo, frontImage);

    }

    /**
     * Appends one decoded image per character, in array order. A null array leaves the list
     * unchanged; a null element throws ProcessingException5, leaving the images decoded so far in
     * the list. Each size is passed as text, so a size of 24 becomes "24".
     */
    public final void appendCharacterImages(ArrayList<byte[]> list, DriverLicenseExternalCharacter[] characters) throws ConfigurationException, ProcessingException5 {
        if (characters == null) {
            return;
        }

        for (DriverLicenseExternalCharacter character : characters) {
            if (character == null) {
                throw new ProcessingException5("element is null");
            }

            try {
                byte[] image = ((ImageEncoderImpl) this.imageEncoder).decodeWithSize(character.getImage(), String.valueOf(character.getSize()));
                list.add(image);
            } catch (MessageException e) {
                throw new ConfigurationException(e.getMessage());
            }
        }
    }
}
