package asia.liquidinc.ekyc.applicant.document.chip.common.ui;

import androidx.annotation.StringRes;

import asia.liquidinc.ekyc.repackage.EkycSessionState;

import res.StringIds;

/**
 * <p>Decided the error detail of chip reading.
 */
public enum ChipErrorKind {
    MAINTENANCE(
        0,
        StringIds.maintenanceTitle,
        StringIds.maintenanceMessage
    ),

    CAMERA_PERMISSION_REFUSED(
        1,
        StringIds.cameraPermissionRefusedTitle,
        StringIds.cameraPermissionRefusedMessage
    ),

    SCREEN_TIMEOUT(
        2,
        StringIds.screenTimeoutTitle,
        StringIds.screenTimeoutMessage
    ),

    TOKEN_EXPIRED(
        3,
        StringIds.tokenExpiredTitle,
        StringIds.tokenExpiredMessage
    ),

    ERROR(
        4,
        StringIds.errorTitle,
        StringIds.errorMessage
    ),

    /**
     * Same title and message as CAMERA_PERMISSION_REFUSED; only the code differs.
     */
    CAMERA_PERMISSION_REFUSED_NOW(
        5,
        StringIds.cameraPermissionRefusedTitle,
        StringIds.cameraPermissionRefusedMessage
    ),

    UNSUPPORTED_DEVICE_ERROR(
        6,
        StringIds.unsupportedDeviceErrorTitle,
        StringIds.unsupportedDeviceErrorMessage
    ),

    IC_CHIP_LOCKED_DRIVER_LICENSE(
        7,
        StringIds.icChipLockedDriverLicenseTitle,
        StringIds.icChipLockedDriverLicenseMessage
    ),

    IC_CHIP_LOCKED_MY_NUMBER(
        8,
        StringIds.icChipLockedMyNumberTitle,
        StringIds.icChipLockedMyNumberMessage
    ),

    IC_SPECIAL_DRIVER_LICENSE(
        9,
        StringIds.icSpecialDriverLicenseTitle,
        StringIds.icSpecialDriverLicenseMessage
    ),

    INVALID_RESIDENCE_CARD_NOT_DIGITAL_SIGN(
        10,
        StringIds.invalidResidenceCardNotDigitalSignTitle,
        StringIds.invalidResidenceCardNotDigitalSignMessage
    ),

    INVALID_RESIDENCE_CARD_UNDER_SIX_TEEN(
        11,
        StringIds.invalidResidenceCardUnderSixteenTitle,
        StringIds.invalidResidenceCardUnderSixteenMessage
    ),

    INVALID_DIGITAL_SIGN_VERIFY(
        12,
        StringIds.invalidDigitalSignVerifyTitle,
        StringIds.invalidDigitalSignVerifyMessage
    ),

    INVALID_IC_EXTERNAL_CHARACTER_SIZE(
        13,
        StringIds.invalidIcExternalCharacterSizeTitle,
        StringIds.invalidIcExternalCharacterSizeMessage
    ),

    NFC_UNSUPPORTED_DEVICE(
        14,
        StringIds.nfcUnsupportedDeviceTitle,
        StringIds.nfcUnsupportedDeviceMessage
    ),

    INVALID_IC_EXPIRED_DATE(
        15,
        StringIds.invalidIcExpiredDateTitle,
        StringIds.invalidIcExpiredDateMessage
    ),

    IC_CHIP_LOCKED_RESIDENCE_CARD(
        16,
        StringIds.icChipLockedResidenceCardTitle,
        StringIds.icChipLockedResidenceCardMessage
    ),

    INVALID_RESIDENCE_CARD_FIXED_DIGITAL_SIGN(
        17,
        StringIds.invalidResidenceCardFixedDigitalSignTitle,
        StringIds.invalidResidenceCardFixedDigitalSignMessage
    ),

    /**
     * Code is not the ordinal: 18 to 20 are skipped, and 17 is shared with the three WA_ entries
     * below, so a code does not identify a single constant.
     */
    CHIP_SPECIAL_UPDATED(
        21,
        StringIds.chipSpecialUpdatedTitle,
        StringIds.chipSpecialUpdatedMessage
    ),

    WA_NFC_UNSUPPORTED_DEVICE(
        17,
        StringIds.waNfcUnsupportedDeviceTitle,
        StringIds.waNfcUnsupportedDeviceMessage
    ),

    WA_CHIP_IDENTIFY_DENIED(
        17,
        StringIds.waChipIdentifyDeniedTitle,
        StringIds.waChipIdentifyDeniedMessage
    ),

    WA_CHIP_IDENTIFY_ERROR(
        17,
        StringIds.waChipIdentifyErrorTitle,
        StringIds.waChipIdentifyErrorMessage
    );

    public int code;
    public int titleResId;
    public int messageResId;
    public String title;
    public String message;

    ChipErrorKind(
        int code,
        @StringRes int titleResId,
        @StringRes int messageResId
    ) {
        this.code = code;
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }

    /**
     * Maps by the ordinal of frontImage.reason, so reordering that enum's constants changes the
     * result. Never returns null: a null frontImage or an unlisted ordinal gives ERROR.
     * sessionState must be non-null, and documentType must also be non-null for ordinals 29 and
     * 30.
     */
    public static ChipErrorKind fromReadResult(EkycSessionState sessionState) {
        if (sessionState.frontImage == null) return ERROR;
        switch((int) sessionState.frontImage.reason.ordinal()) {
            case 15:case 16:
                return MAINTENANCE;

            case 17:
                return CAMERA_PERMISSION_REFUSED;

            case 19:
                return SCREEN_TIMEOUT;

            case 20:
                return TOKEN_EXPIRED;

            case 21:case 22:case 23:
                return ERROR;

            case 24:case 25:case 26:
            case 27:
            // Ordinal 37 gives ERROR here, but ChipErrorCategory.fromPinResult maps it to
            // CHIP_PIN_FORMAT_ERROR.
            case 28:case 37:
                return ERROR;

            // Document types 0 and 1 get their own lock message; any other type gets ERROR.
            case 29:case 30:
                switch (sessionState.documentType.ordinal()) {
                    case 0: return IC_CHIP_LOCKED_DRIVER_LICENSE;
                    case 1: return IC_CHIP_LOCKED_MY_NUMBER;
                    default: return ERROR;
                }

            case 31:
                return IC_SPECIAL_DRIVER_LICENSE;

            case 32:
                return INVALID_RESIDENCE_CARD_UNDER_SIX_TEEN;

            case 33:
                return INVALID_DIGITAL_SIGN_VERIFY;

            case 34:
                return INVALID_RESIDENCE_CARD_FIXED_DIGITAL_SIGN;

            case 35:
                return INVALID_RESIDENCE_CARD_NOT_DIGITAL_SIGN;

            case 36:
                return INVALID_IC_EXTERNAL_CHARACTER_SIZE;

            case 38:
                return INVALID_IC_EXPIRED_DATE;

            case 39:
                return NFC_UNSUPPORTED_DEVICE;

            case 50:
                return IC_CHIP_LOCKED_RESIDENCE_CARD;

            case 61:
                return ERROR;

            case 67:
                return CHIP_SPECIAL_UPDATED;

            default:
                return ERROR;
        }
    }
}
