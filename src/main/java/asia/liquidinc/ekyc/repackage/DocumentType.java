package asia.liquidinc.ekyc.repackage;

/**
 * Internal identity document type. The declaration order is fixed: the public document type is
 * passed in as its ordinal, and callers test ordinals directly (1 is the My Number card, the only
 * type with the chip function; 4 is the passport, which has its own capture screen).
 */
public enum DocumentType {
    DRIVER_LICENSE("01"),
    MY_NUMBER_CARD("02"),
    RESIDENCE_CARD("03"),
    DRIVING_HISTORY_CARD("06"),
    PASSPORT("07");

    /**
     * Two-digit document code sent with the CV KPI events. Driver licence "01", My Number card
     * "02" and driving history card "06" are fixed by the capture flow; the residence card and
     * passport codes are not fixed by any caller.
     */
    public final String code;

    DocumentType(String code) {
        this.code = code;
    }

    /**
     * Returns the type whose ordinal is the given value.
     *
     * @throws IllegalStateException for -1 or any other value without a type
     */
    public static DocumentType fromValue(int value) {
        DocumentType[] types = values();
        if (value < 0 || value >= types.length) {
            throw new IllegalStateException("unknown document type : " + value);
        }
        return types[value];
    }

    /**
     * Same lookup as {@link #fromValue(int)}, for a code taken from an Intent extra.
     */
    public static DocumentType fromCode(int code) {
        return fromValue(code);
    }

    /**
     * Same lookup as {@link #fromValue(int)}, for an id taken from an Intent extra.
     */
    public static DocumentType fromId(int id) {
        return fromValue(id);
    }
}
