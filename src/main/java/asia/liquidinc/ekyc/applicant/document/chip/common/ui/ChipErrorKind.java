/*
 * Maps a chip reading outcome to the title and message strings of an error screen. Each constant
 * carries a numeric code and two string resource ids. fromReadResult picks a constant from the
 * ordinal of the front image's reason, and for one reason pair also from the document type. It
 * never returns null: a missing front image and every unlisted ordinal give ERROR. The constants
 * CAMERA_PERMISSION_REFUSED_NOW, UNSUPPORTED_DEVICE_ERROR and the three WA_ constants are never
 * returned by it.
 */
package asia.liquidinc.ekyc.applicant.document.chip.common.ui;

import androidx.annotation.StringRes;

import asia.liquidinc.ekyc.repackage.EkycSessionState;

import asia.liquidinc.ekyc.R;

/**
 * <p>Decided the error detail of chip reading.
 */
public enum ChipErrorKind {
    MAINTENANCE(
        0,
        R.string.maintenance_title,
        R.string.maintenance_message
    ),

    CAMERA_PERMISSION_REFUSED(
        1,
        R.string.camera_permission_refused_title,
        R.string.camera_permission_refused_message
    ),

    SCREEN_TIMEOUT(
        2,
        R.string.screen_timeout_title,
        R.string.screen_timeout_message
    ),

    TOKEN_EXPIRED(
        3,
        R.string.token_expired_title,
        R.string.token_expired_message
    ),

    ERROR(
        4,
        R.string.error_title,
        R.string.error_message
    ),

    /**
     * Uses the same title and message strings as CAMERA_PERMISSION_REFUSED, and differs from it
     * only in its code.
     */
    CAMERA_PERMISSION_REFUSED_NOW(
        5,
        R.string.camera_permission_refused_title,
        R.string.camera_permission_refused_message
    ),

    UNSUPPORTED_DEVICE_ERROR(
        6,
        R.string.unsupported_device_error_title,
        R.string.unsupported_device_error_message
    ),

    IC_CHIP_LOCKED_DRIVER_LICENSE(
        7,
        R.string.ic_chip_locked_driver_license_title,
        R.string.ic_chip_locked_driver_license_message
    ),

    IC_CHIP_LOCKED_MY_NUMBER(
        8,
        R.string.ic_chip_locked_my_number_title,
        R.string.ic_chip_locked_my_number_message
    ),

    IC_SPECIAL_DRIVER_LICENSE(
        9,
        R.string.ic_special_driver_license_title,
        R.string.ic_special_driver_license_message
    ),

    INVALID_RESIDENCE_CARD_NOT_DIGITAL_SIGN(
        10,
        R.string.invalid_residence_card_not_digital_sign_title,
        R.string.invalid_residence_card_not_digital_sign_message
    ),

    INVALID_RESIDENCE_CARD_UNDER_SIX_TEEN(
        11,
        R.string.invalid_residence_card_under_sixteen_title,
        R.string.invalid_residence_card_under_sixteen_message
    ),

    INVALID_DIGITAL_SIGN_VERIFY(
        12,
        R.string.invalid_digital_sign_verify_title,
        R.string.invalid_digital_sign_verify_message
    ),

    INVALID_IC_EXTERNAL_CHARACTER_SIZE(
        13,
        R.string.invalid_ic_external_character_size_title,
        R.string.invalid_ic_external_character_size_message
    ),

    NFC_UNSUPPORTED_DEVICE(
        14,
        R.string.nfc_unsupported_device_title,
        R.string.nfc_unsupported_device_message
    ),

    INVALID_IC_EXPIRED_DATE(
        15,
        R.string.invalid_ic_expired_date_title,
        R.string.invalid_ic_expired_date_message
    ),

    IC_CHIP_LOCKED_RESIDENCE_CARD(
        16,
        R.string.ic_chip_locked_residence_card_title,
        R.string.ic_chip_locked_residence_card_message
    ),

    INVALID_RESIDENCE_CARD_FIXED_DIGITAL_SIGN(
        17,
        R.string.invalid_residence_card_fixed_digital_sign_title,
        R.string.invalid_residence_card_fixed_digital_sign_message
    ),

    CHIP_SPECIAL_UPDATED(
        21,
        R.string.chip_special_updated_title,
        R.string.chip_special_updated_message
    ),

    /**
     * This constant and the two after it reuse code 17, which
     * INVALID_RESIDENCE_CARD_FIXED_DIGITAL_SIGN also has, so a code does not identify a single
     * constant.
     */
    WA_NFC_UNSUPPORTED_DEVICE(
        17,
        R.string.wa_nfc_unsupported_device_title,
        R.string.wa_nfc_unsupported_device_message
    ),

    WA_CHIP_IDENTIFY_DENIED(
        17,
        R.string.wa_chip_identify_denied_title,
        R.string.wa_chip_identify_denied_message
    ),

    WA_CHIP_IDENTIFY_ERROR(
        17,
        R.string.wa_chip_identify_error_title,
        R.string.wa_chip_identify_error_message
    );

    /**
     * Numeric code for the constant; the values run 0 to 17 and 21, with 17 appearing four times.
     */
    public int code;
    public int titleResId;
    public int messageResId;
    /**
     * Not set by the constructor, so both strings stay null until other code assigns them on the
     * shared constant.
     */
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
     * Works on ordinals, so the result depends on the reason enum's declaration order, e.g.
     * ordinal 18 is not listed and gives ERROR, and ordinal 37 gives ERROR here while
     * ChipErrorCategory.fromPinResult maps it to CHIP_PIN_FORMAT_ERROR.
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

            // These ordinals, like those in the next group and 61, all give ERROR, the same as the
            // default.
            case 21:case 22:case 23:
                return ERROR;

            case 24:case 25:case 26:
            case 27:
            case 28:case 37:
                return ERROR;

            // Document type ordinal 0 gives the driver license lock and ordinal 1 the my number
            // lock; any other type gives ERROR.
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

            // A reason ordinal of 50 gives the residence card lock, although its constant has code
            // 16. Codes and ordinals do not line up.
            case 50:
                return IC_CHIP_LOCKED_RESIDENCE_CARD;

            case 61:
                return ERROR;

            case 67:
                return CHIP_SPECIAL_UPDATED;

            // Ordinals not listed, including 0 to 14 that ChipErrorCategory handles, give ERROR.
            default:
                return ERROR;
        }
    }
}
