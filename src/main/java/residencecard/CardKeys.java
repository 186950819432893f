package residencecard;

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
}
