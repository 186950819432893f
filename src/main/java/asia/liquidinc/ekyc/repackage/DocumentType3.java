package asia.liquidinc.ekyc.repackage;

/**
 * Card side classes of the document detection model. The ordinal is the model's class id plus
 * one, so UNKNOWN comes first and the order must not change.
 */
public enum DocumentType3 {
    UNKNOWN,
    DRIVER_LICENSE_FRONT,
    DRIVER_LICENSE_BACK,
    MY_NUMBER_CARD_FRONT,
    MY_NUMBER_CARD_BACK,
    RESIDENCE_CARD_FRONT,
    RESIDENCE_CARD_BACK
}
