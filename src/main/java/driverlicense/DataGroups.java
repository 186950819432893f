package driverlicense;

import java.util.List;

/**
 * The driver licence's 記載事項 (DF1/EF01). Text is JIS X 0208; a name with a bracketed part
 * (［…］) comes without it, and the part is kept on its own.
 */
public class DataGroups {
    private final byte[] jisYear;
    private final byte[] name;
    private final byte[] nameKana;
    private final byte[] commonName;
    private final byte[] unifiedName;
    private final byte[] birthday;
    private final byte[] address;
    private final byte[] issueDate;
    private final byte[] referenceNumber;
    private final byte[] colour;
    private final byte[] expiryDate;
    private final List<byte[]> conditions;
    private final byte[] issuer;
    private final byte[] licenceNumber;
    private final List<byte[]> licenceDates;
    private final FaceData externalCharacters;
    private final boolean hasBracketedName;
    private final byte[] bracketedName;

    public DataGroups(byte[] jisYear, byte[] name, byte[] nameKana, byte[] commonName, byte[] unifiedName,
                      byte[] birthday, byte[] address, byte[] issueDate, byte[] referenceNumber, byte[] colour,
                      byte[] expiryDate, List<byte[]> conditions, byte[] issuer, byte[] licenceNumber,
                      List<byte[]> licenceDates, FaceData externalCharacters, boolean hasBracketedName,
                      byte[] bracketedName) {
        this.jisYear = jisYear;
        this.name = name;
        this.nameKana = nameKana;
        this.commonName = commonName;
        this.unifiedName = unifiedName;
        this.birthday = birthday;
        this.address = address;
        this.issueDate = issueDate;
        this.referenceNumber = referenceNumber;
        this.colour = colour;
        this.expiryDate = expiryDate;
        this.conditions = conditions;
        this.issuer = issuer;
        this.licenceNumber = licenceNumber;
        this.licenceDates = licenceDates;
        this.externalCharacters = externalCharacters;
        this.hasBracketedName = hasBracketedName;
        this.bracketedName = bracketedName;
    }

    /** Keys of the external-character files (EF03) of the name and of the address. */
    static final String[] NAME_KEYS = {"1"};
    static final String[] ADDRESS_KEYS = {"2"};

    /** Name (tag 12), decoded. */
    public String getName() {
        return JisText.decode(name);
    }

    /** Address (tag 17), decoded. */
    public String getAddress() {
        return JisText.decode(address);
    }

    /** Issuing public safety commission (tag 20), decoded. */
    public String getIssuer() {
        return JisText.decode(issuer);
    }

    /** Licence number (tag 21), JIS X 0201. */
    public String getLicenceNumber() {
        return JisText.ascii(licenceNumber);
    }

    /** Reference number (tag 19), JIS X 0201; the SDK stores it as the ID number. */
    public String getNationality() {
        return JisText.ascii(referenceNumber);
    }

    /** Indexes of the name's external-character files; null when the card has none. */
    public List<Integer> getNameExternalCharacterIndexes() {
        return JisText.presentIndexes(externalCharacters, NAME_KEYS);
    }

    public DataFile getNameExternalCharacter(int index) {
        return JisText.file(externalCharacters, NAME_KEYS, index);
    }

    /** Indexes of the address's external-character files; null when the card has none. */
    public List<Integer> getAddressExternalCharacterIndexes() {
        return JisText.presentIndexes(externalCharacters, ADDRESS_KEYS);
    }

    public DataFile getAddressExternalCharacter(int index) {
        return JisText.file(externalCharacters, ADDRESS_KEYS, index);
    }
}
