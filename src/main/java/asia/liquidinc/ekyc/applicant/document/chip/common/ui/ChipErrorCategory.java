/*
 * Maps a chip PIN or chip reading failure to the text, image and optional NFC settings action of
 * an error screen. Each constant holds string resource ids for title, message, button and extra
 * text, a drawable id, and a NfcSettingAction or null. fromPinResult reads the ordinal of the
 * front image's reason, and for one reason also the document type, to pick a constant. It writes
 * the result code into errorDetail on the shared constant. It returns null when nothing matches,
 * and never returns the WA_ constants.
 */
package asia.liquidinc.ekyc.applicant.document.chip.common.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import asia.liquidinc.ekyc.repackage.EkycSessionState;

import asia.liquidinc.ekyc.R;

/**
 * <p>Resources shown for chip PIN and chip reading errors.
 */
public enum ChipErrorCategory {
    FRONT_AND_DIAGONAL_NOT_MATCH(
        R.string.front_and_diagonal_not_match_title,
        R.string.front_and_diagonal_not_match_message,
        R.string.front_and_diagonal_not_match_button,
        0,
        R.drawable.chip_error_drawable,
        null
    ),

    NETWORK_ERROR_INIT(
        R.string.network_error_init_title,
        R.string.network_error_init_message,
        R.string.network_nfc_error_button,
        R.string.network_nfc_error_extra,
        R.drawable.chip_error_drawable,
        null
    ),

    CHIP_PIN_FORMAT_ERROR(
        R.string.chip_pin_format_error_title,
        R.string.chip_pin_format_error_message,
        R.string.chip_error_button,
        0,
        R.drawable.chip_error_drawable,
        null
    ),

    CHIP_PIN_ERROR_DRIVER_LOCKED(
        R.string.chip_pin_error_driver_locked_title,
        R.string.chip_pin_error_driver_locked_message,
        R.string.chip_error_button,
        0,
        R.drawable.chip_error_drawable,
        null
    ),

    CHIP_PIN_ERROR_MY_NUMBER_LOCKED(
        R.string.chip_pin_error_my_number_locked_title,
        R.string.chip_pin_error_my_number_locked_message,
        R.string.chip_error_button,
        0,
        R.drawable.chip_error_drawable,
        null
    ),

    CHIP_PIN_ERROR_RESIDENCE(
        R.string.chip_pin_error_residence_title,
        R.string.chip_pin_error_residence_message,
        R.string.chip_error_button,
        0,
        R.drawable.chip_error_drawable,
        null
    ),

    CHIP_READ_ERROR(
        R.string.chip_read_error_title,
        R.string.chip_read_error_message,
        R.string.chip_error_button,
        0,
        R.drawable.chip_error_drawable,
        null
    ),

    DISABLE_NFC(
        R.string.disable_nfc_title,
        R.string.disable_nfc_message,
        R.string.network_nfc_error_button,
        R.string.network_nfc_error_extra,
        R.drawable.chip_error_drawable,
        NfcSettingAction.NFC_SETTING_ACTION
    ),

    WA_DISABLE_NFC(
        R.string.wa_disable_nfc_title,
        R.string.wa_disable_nfc_message,
        R.string.network_nfc_error_button,
        R.string.network_nfc_error_extra,
        R.drawable.chip_error_drawable,
        NfcSettingAction.WA_NFC_SETTING_ACTION
    ),

    WA_CHIP_PIN_ERROR_MY_NUMBER_LOCKED(
        R.string.wa_chip_pin_error_my_number_locked_title,
        R.string.wa_chip_pin_error_my_number_locked_message,
        R.string.chip_error_button,
        0,
        R.drawable.chip_error_drawable,
        null
    );

    public int titleResId;
    public int messageResId;
    public int buttonResId;
    /**
     * Extra string shown with the button; it is 0 for constants that pass no extra string.
     */
    public int extraResId;
    /**
     * Holds a drawable resource id despite its name; every constant passes chip_error_drawable.
     */
    public int colorResId;
    /**
     * Code copied from the front image for the two PIN lock constants. It lives on the shared enum
     * constant, so it stays set for every later user of that constant until it is overwritten, and
     * it is -1 on constants never returned through that path.
     */
    public int errorDetail = -1;
    /**
     * Only the two NFC-disabled constants carry an action, and all other constants hold null.
     */
    public NfcSettingAction settingAction;

    ChipErrorCategory(
        int titleResId,
        @StringRes int contentResId,
        @StringRes int buttonResId,
        @StringRes int extraResId,
        @DrawableRes int colorResId,
        NfcSettingAction settingAction
    ) {
        this.titleResId = titleResId;
        this.messageResId = contentResId;
        this.buttonResId = buttonResId;
        this.extraResId = extraResId;
        this.colorResId = colorResId;
        this.settingAction = settingAction;
    }

    /**
     * Decide error on reading.
     */
    public static ChipErrorCategory fromPinResult(EkycSessionState sessionState) {
        // A missing front image gives null rather than a category, so callers must handle null.
        if (sessionState.frontImage == null) return null;
        // The mapping depends on the order of the reason enum's constants, so reordering them
        // changes the result, e.g. ordinal 11 gives CHIP_READ_ERROR and ordinal 9 falls to null.
        // ChipErrorKind.fromReadResult maps ordinals from 15 up, and both map 37 (here to
        // CHIP_PIN_FORMAT_ERROR).
        switch((int) sessionState.frontImage.reason.ordinal()) {
            case 0:
                return ChipErrorCategory.FRONT_AND_DIAGONAL_NOT_MATCH;
            case 1:case 2:
                return ChipErrorCategory.NETWORK_ERROR_INIT;
            case 3:
                return ChipErrorCategory.DISABLE_NFC;
            case 4:
                // Document type ordinal 0 gives the driver lock constant and ordinal 1 the my
                // number lock constant.
                switch (sessionState.documentType.ordinal()) {
                    case 0:
                        ChipErrorCategory result = ChipErrorCategory.CHIP_PIN_ERROR_DRIVER_LOCKED;
                        // The code is written onto the shared constant before it is returned.
                        result.errorDetail = sessionState.frontImage.code;
                        return result;
                    case 1:
                        ChipErrorCategory neResult = ChipErrorCategory.CHIP_PIN_ERROR_MY_NUMBER_LOCKED;
                        neResult.errorDetail = sessionState.frontImage.code;
                        return neResult;
                    default:
                }
                // Reason ordinal 4 with any other document type gives null.
                return null;
            case 5:
                return ChipErrorCategory.CHIP_PIN_ERROR_RESIDENCE;
            case 6:
                return ChipErrorCategory.CHIP_READ_ERROR;
            case 7:case 8:
                return ChipErrorCategory.CHIP_PIN_FORMAT_ERROR;
            // These ordinals give the same result as ordinal 6.
            case 10:case 11:case 12:case 13:case 14:
                return ChipErrorCategory.CHIP_READ_ERROR;
            case 37:
                return ChipErrorCategory.CHIP_PIN_FORMAT_ERROR;
            default:
                return null;
        }
    }

}
