package residencecard;

import java.nio.charset.StandardCharsets;

/**
 * The residence card's address entry on the back (DF2/EF01): date (D2), address (D3) and
 * municipality code (D4); all-zero fields are null.
 */
public class CardKeys {
    private final byte[] date;
    private final byte[] address;
    private final byte[] municipalityCode;

    public CardKeys(byte[] date, byte[] address, byte[] municipalityCode) {
        this.date = date;
        this.address = address;
        this.municipalityCode = municipalityCode;
    }

    /** Date of the address entry (D2), ASCII digits. */
    public String getDateText() {
        return date == null ? null : new String(date, StandardCharsets.US_ASCII);
    }

    /** Address (D3), UTF-8. */
    public String getAddressText() {
        return address == null ? null : new String(address, StandardCharsets.UTF_8);
    }

    /** Municipality code (D4), ASCII digits. */
    public String getMunicipalityCodeText() {
        return municipalityCode == null ? null : new String(municipalityCode, StandardCharsets.US_ASCII);
    }
}
