package pinconfig;

/**
 * The card operation a PIN is checked for; each has its own PIN format.
 */
public enum CardOperation {
    /** Driver licence: PIN1 and PIN2, 4 digits each. */
    getDriverLicense,
    /** My Number card surface data: PIN-B, 14 digits. */
    getCardPrintInfo,
    /** Residence card: the 12-character card number. */
    getResidenceCard,
    /** JPKI signing key: 6 to 16 letters and digits. */
    signAndGetBasicPersonalInfo
}
