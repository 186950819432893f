package pinconfig;

/**
 * The PINs a caller can hand to CardReader.setPin, one per card and PIN kind.
 */
public enum PinType {
    MYNUMBERCARD_CARDPRINTINFO_PIN,
    MYNUMBERCARD_MYNUMBER_PIN,
    MYNUMBERCARD_SIGNER_PIN,
    MYNUMBERCARD_USERCERT_PIN,
    DRIVERLICENSE_PIN1,
    DRIVERLICENSE_PIN2,
    RESIDENCECARD_PIN
}
