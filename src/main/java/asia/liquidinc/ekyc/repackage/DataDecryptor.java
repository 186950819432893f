/*
 * Turns chip-read results into document records: a driver licence, a My Number card, a residence
 * card, a basic-info record and a signing payload. The three decrypt methods copy string fields
 * across and pass binary fields through the injected decoder. A decoder MessageException is
 * rethrown as one of the method's declared exceptions, carrying only its message. The class keeps
 * no state between calls apart from the decoder.
 */
package asia.liquidinc.ekyc.repackage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class DataDecryptor {
    /**
     * Used by every decode call and cast to ImageDecoder at each use, so any other implementation
     * fails with ClassCastException at the first decode.
     */
    public final ImageDecodeContract crypto;

    public DataDecryptor(ImageDecodeContract crypto) {
        this.crypto = crypto;
    }

    /**
     * Copies the name fields from the result and the two alphabet fields from card data. It then
     * gathers decoded external characters for the name and for the address, and each alphabet
     * value picks the source of its own list independently.
     */
    public DriverLicense decryptCardData(driverlicense.DriverLicenseResult result) throws ConfigurationException, ProcessingException5, ValidationException4 {
        driverlicense.CardData ck = result.getCardData();
        driverlicense.DataGroups di1 = result.getDataGroups();
        result.getPersonalInfo();
        String special = result.getSpecial();
        String formal = result.getFormal();
        String given = result.getGiven();
        String secondName = result.getSecondName();
        String nameKana = result.getNameKana();
        String nameAlphabet = ck.getNameAlphabet();
        ArrayList lastA = new ArrayList();
        // Without a name on the card data, the external characters come from the data groups
        if (nameAlphabet == null) {
            List<Integer> ds = di1.getNameExternalCharacterIndexes();
            // A null index list leaves lastA empty rather than failing.
            if (ds != null) {
                // Indexes are decoded in list order. For indexes [3, 7], a missing file at 7
                // throws with "index = 7" after 3 was already decoded, and nothing is returned.
                for (int index : ds) {
                    driverlicense.DataFile df = di1.getNameExternalCharacter(index);
                    if (df == null) {
                        throw new ProcessingException5("name external character is null : index = " + index);
                    }
                    try {
                        lastA.add(((ImageDecoder) this.crypto).decodeWithSize(df.getData(), df.getFormat()));
                    } catch (MessageException e) {
                        // Decode errors for external characters become ConfigurationException,
                        // while a photo decode failure below becomes ValidationException4.
                        throw new ConfigurationException(e.getMessage());
                    }
                }
            }
        } else {
            // Card data is queried at position 0, both for the index list and for each file.
            List<Integer> ds1 = ck.getNameExternalCharacterIndexes(0);
            if (ds1 != null) {
                for (int index : ds1) {
                    driverlicense.DataFile df = ck.getNameExternalCharacter(0, index);
                    if (df == null) {
                        throw new ProcessingException5("name external character is null : index = " + index);
                    }
                    try {
                        lastA.add(((ImageDecoder) this.crypto).decodeWithSize(df.getData(), df.getFormat()));
                    } catch (MessageException e) {
                        throw new ConfigurationException(e.getMessage());
                    }
                }
            }
        }
        String address = ck.getAddress();
        String addressAlphabet = ck.getAddressAlphabet();
        ArrayList birthdayA = new ArrayList();
        // Same source rule as for the name: with no addressAlphabet the data groups supply the
        // characters, otherwise card data at position 0 does.
        if (addressAlphabet == null) {
            List<Integer> ds2 = di1.getAddressExternalCharacterIndexes();
            if (ds2 != null) {
                for (int index : ds2) {
                    driverlicense.DataFile df = di1.getAddressExternalCharacter(index);
                    if (df == null) {
                        throw new ProcessingException5("address external character is null : index = " + index);
                    }
                    try {
                        birthdayA.add(((ImageDecoder) this.crypto).decodeWithSize(df.getData(), df.getFormat()));
                    } catch (MessageException e) {
                        throw new ConfigurationException(e.getMessage());
                    }
                }
            }
        } else {
            List<Integer> ds3 = ck.getAddressExternalCharacterIndexes(0);
            if (ds3 != null) {
                for (int index : ds3) {
                    driverlicense.DataFile df = ck.getAddressExternalCharacter(0, index);
                    if (df == null) {
                        throw new ProcessingException5("address external character is null : index = " + index);
                    }
                    try {
                        birthdayA.add(((ImageDecoder) this.crypto).decodeWithSize(df.getData(), df.getFormat()));
                    } catch (MessageException e) {
                        throw new ConfigurationException(e.getMessage());
                    }
                }
            }
        }
        String nationality = di1.getNationality();
        byte[] photo;
        try {
            byte[] photoData = result.getPhoto();
            // The photo is decoded last, so a bad photo fails the whole call even after every
            // external character decoded.
            photo = ((ImageDecoder) this.crypto).decodeJp2(photoData);
        } catch (MessageException e) {
            throw new ValidationException4(e.getMessage());
        }
        // lastA carries the name characters and birthdayA the address characters, in that
        // constructor order.
        return new DriverLicense(special, formal, given, secondName, nameKana, nameAlphabet, address, addressAlphabet, nationality, photo, lastA, birthdayA);
    }

    /**
     * Copies the three built strings and the holder name, and decodes the card key with decodeJp2.
     * A decode failure becomes ValidationException4.
     */
    public MyNumberCard decryptRecord(nfccard.CardResult result) throws ValidationException4 {
        String simType = result.buildAuthData();
        String size = result.buildKeyData();
        String base64 = result.buildSignData();
        String tmpR = result.getHolderName();
        byte[] dat;
        try {
            byte[] cardKey = result.getCardKey();
            dat = ((ImageDecoder) this.crypto).decodeJp2(cardKey);
        } catch (MessageException e) {
            throw new ValidationException4(e.getMessage());
        }
        return new MyNumberCard(simType, size, base64, tmpR, dat);
    }

    public ResidenceCard decryptResidenceCard(residencecard.ResidenceCardResult result) throws ConfigException, DocumentException, ValidationException4 {
        String searchId = result.getSearchId();
        String authorityCode = result.getAuthorityCode();
        String authorityKey = result.getAuthorityKey();
        String cardNumber = result.getCardNumber();
        String deviceCode = result.getDeviceCode();
        boolean isResidence = result.isResidence();
        int infoType = result.getInfoType();
        // Runs before any decoding, so if it rejects the type no image is decoded.
        CardInfoUtil.checkCardInfoType(infoType);
        int signatureCount = result.getSignatureCount();
        byte[] photographData;
        byte[] signatureKey;
        try {
            byte[] photograph = result.getPhotograph();
            // The photograph is decoded before the signature. If the signature decode fails, the
            // decoded photograph is discarded and ValidationException4 is thrown.
            photographData = ((ImageDecoder) this.crypto).decodeJp2(photograph);
            byte[] signature = result.getSignature();
            signatureKey = ((ImageDecoder) this.crypto).decodeTiff(signature);
        } catch (MessageException e) {
            throw new ValidationException4(e.getMessage());
        }
        return new ResidenceCard(searchId, authorityCode, authorityKey, cardNumber, deviceCode, isResidence, infoType, signatureCount, photographData, signatureKey);
    }

    /**
     * Validates the expiration date taken from signatureExpirationDate, then builds the record
     * from personalInfo's surname, forename, birthday and address.
     */
    public BasicInfoRecord createRecordWithDate(String cardNumber, nfccard.PersonalInfo signatureExpirationDate, nfccard.CardData personalInfo) throws ChipOperationException {
        String surname = personalInfo.getSurname();
        String forename = personalInfo.getForename();
        String birthday = personalInfo.getBirthday();
        String address = personalInfo.getAddress();
        String dateStr = signatureExpirationDate.getExpirationDate();
        boolean valid = false;
        // A null date skips parsing and leaves valid false, so it fails the same way as an
        // unparseable one.
        if(dateStr != null) {
            try {
                // Only whether the parse succeeds matters. The parsed value is dropped, and the
                // record carries no expiration date.
                CardInfoUtil.dateFormat.parse(dateStr);
                valid = true;
            } catch(ParseException e) {
                // not a valid date
            }
        }
        if(!valid) {
            throw new ChipOperationException("Invalid date string : " + dateStr);
        }
        return new BasicInfoRecord(cardNumber, surname, forename, birthday, address);
    }

    /**
     * Builds the signing payload of a My Number card identification from the JPKI read: the
     * request that was signed (Base64 JSON), the card's signature, the digest of the signed data,
     * the signing certificate and the digest algorithm OID. The basic four items in cardData are
     * not part of the payload; the server reads them from the certificate.
     */
    public ChipPayload parse(String signedData, nfccard.CardData cardData, nfccard.PersonalInfo info) throws ChipOperationException {
        // Only the signature and fingerprint are required. The photo and name values are copied
        // into the payload even when null.
        if (info == null || info.getSignature() == null || info.getFingerprint() == null) {
            throw new ChipOperationException("signature or certificate is missing");
        }
        ChipPayload payload = new ChipPayload();
        payload.sessionId = signedData;
        payload.token = info.getSignature();
        payload.challenge = info.getPhoto();
        payload.publicKey = info.getFingerprint();
        payload.nonce = info.getName();
        return payload;
    }
}
