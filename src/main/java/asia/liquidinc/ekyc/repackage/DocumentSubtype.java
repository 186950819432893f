package asia.liquidinc.ekyc.repackage;

/**
 * Kind of residence card read from the chip. Callers map ordinals 0, 1 and 2 to the public
 * UNDETECTED, RESIDENCE_CARD and SPECIAL_PERMANENT_RESIDENT_CERTIFICATE, so the order is fixed.
 */
public enum DocumentSubtype {
    UNDETECTED(0),
    RESIDENCE_CARD(1),
    SPECIAL_PERMANENT_RESIDENT_CERTIFICATE(2);

    /**
     * Fixed numeric code passed on with the residence card data.
     */
    public final int code;

    DocumentSubtype(int code) {
        this.code = code;
    }
}
