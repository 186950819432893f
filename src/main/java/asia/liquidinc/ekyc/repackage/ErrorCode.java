package asia.liquidinc.ekyc.repackage;

/**
 * Error reasons of the document and IC chip flows. The declaration order is fixed: the chip
 * result is chosen by ordinal (3, 15-39, 48-50, 61, 66-69 have their own result codes, given in
 * the comments), the HP code mapping uses ordinals 48 and 67-69, the chip restart dialogs show
 * the PIN error with the tries left at 4 and the identification's result maps 62-65. Constants
 * whose ordinal has no own result fall back to SE90000. IC_CHIP_SPECIAL, IC_VERIFICATION_FAILURE,
 * IC_UNUSUAL_UPDATED, IC_CERTIFICATE_VERIFICATION_FAILURE and IC_SIGNATURE_VERIFICATION_FAILURE
 * are named after their result; no caller names them.
 */
public enum ErrorCode {
    NETWORK_ERROR(true),
    NETWORK_ERROR_INIT(true),
    FRONT_AND_DIAGONAL_NOT_MATCH(true),
    DISABLE_NFC(true), // 3: SE22001 (IC chip not available)
    CHIP_PIN_LOCKED_NUMBER(true), // 4: the restart dialog with the tries left (ChipPresenter, ChipErrorCategory)
    INVALID_ARGUMENT_VERIFICATION_METHOD(true),
    INVALID_ARGUMENT_BASE64_TARGET_DATA(true),
    CHIP_NOT_SET_INTENT(true),
    CHIP_NOT_SET_ACTIVITY(true),
    CHIP_NOT_INITIALIZED(true),
    CHIP_NOT_SET_CARD_INFO(true),
    CHIP_NOT_SET_APP_ID(true),
    CHIP_INVALID_SET_CARD_CONNECTION_TIMEOUT(true),
    CHIP_INVALID_SET_HTTPS_CONNECTION_TIMEOUT(true),
    CHIP_INVALID_SET_HTTPS_RESPONSE_TIMEOUT(true),
    SERVICE_UNAVAILABLE(true), // 15: SE10001
    MAINTENANCE(true), // 16: SE10002
    CAMERA_PERMISSION_ALREADY_REFUSED(false), // 17: SE10012
    CAMERA_PERMISSION_REFUSED_NOW(false), // 18: SE10011
    SCREEN_TIMEOUT(true), // 19: SE10021
    SESSION_TIMEOUT(true), // 20: SE10022
    TOKEN_EXPIRED(true),
    NO_API_INFO(true), // 22: SE90001
    SERVER_INVALID_REQUEST(true), // 23: SE94002
    INVALID_APPLICATION_STATUS(true), // 24: SE94003
    REQUEST_COMPLETED_VERIFICATION(true), // 25: SE94004
    UNSUPPORTED_DEVICE(true), // 26: SE99999
    MAINTENANCE_INVALID_BODY(true), // 27: SE94007
    UNEXPECTED(true), // 28: SE90003
    CHIP_PIN_LOCK(true), // 29: SE20001
    CHIP_PIN_LOCKED(true), // 30: SE20001
    IC_CHIP_SPECIAL(true), // 31: SE21001
    INVALID_IC_CHIP_RESIDENCE_CARD_UNDER_SIXTEEN(true), // 32: SE21101
    INVALID_DIGITAL_SIGN_VERIFY(true), // 33: SE21201
    INVALID_IC_CHIP_RESIDENCE_CARD_DIGITAL_SIGN_NOT_EXIST(true), // 34: SE21102
    INVALID_IC_CHIP_RESIDENCE_CARD_DIGITAL_SIGN_CONSTANT(true), // 35: SE21103
    INVALID_IC_CHIP_EXTERNAL_CHAR(true), // 36: SE23001
    INVALID_IC_EXTERNAL_CHARACTER_SIZE(true), // 37: SE91018
    IC_EXPIRED_DATE(true), // 38: SE21205
    NFC_UNSUPPORTED_DEVICE(true), // 39: SE99998
    CHIP_INVALID_PIN_NUM(true),
    CHIP_INVALID_PIN_TYPE(true),
    CHIP_CANCEL_INPUT_PIN_DIALOG(false),
    IC_NOT_SET_TBS_DATA(true),
    INVALID_ARGUMENT_DOCUMENT_TYPE(true),
    CHIP_FAILURE_CARD_CONNECTION(true),
    CHIP_FAILURE_CONNECTION_ERROR(true),
    CHIP_FAILURE_HTTP_ERROR(true),
    CHIP_FAILURE_READ_CARD(true), // 48: SE91025 / SE91026 by document type
    IC_VERIFICATION_FAILURE(true), // 49: SE21203
    CHIP_PIN_ERROR_RESIDENCE(true), // 50: SE20005
    CHIP_PIN_ERROR_RESIDENCE_LOCKED(true),
    CHIP_FAILURE_HTTPS_TIMEOUT(true),
    CHIP_FAILURE_HTTPS_ERROR(true),
    CHIP_FAILURE_BASIC_PERSONAL_INFO_NAME(true),
    CHIP_FAILURE_BASIC_PERSONAL_INFO_GENDER(true),
    CHIP_FAILURE_BASIC_PERSONAL_INFO_BIRTHDAY(true),
    CHIP_FAILURE_BASIC_PERSONAL_INFO_ADDRESS(true),
    CHIP_FAILURE_BASIC_PERSONAL_INFO_NAME_EXTRA_CHARACTER(true),
    CHIP_FAILURE_BASIC_PERSONAL_INFO_ADDRESS_EXTRA_CHARACTER(true),
    IC_NOT_SET_PIN(true),
    CHIP_INVALID_DATA_BIRTHDAY_FORMAT(true), // 61: SE91021
    CHIP_FORGOT_PIN(false), // 62: SE24001 (chip identification)
    IC_NOT_SUPPORTED_HASH_ALGORITHM(true),
    IC_FAIL_BASE64_DECODE(true),
    IC_UNEXPECTED(true),
    CHIP_INVALID_DATA_IMAGE_DECODE(true), // 66: SE91032
    IC_UNUSUAL_UPDATED(true), // 67: SE21011
    IC_CERTIFICATE_VERIFICATION_FAILURE(true), // 68: SE21201
    IC_SIGNATURE_VERIFICATION_FAILURE(true); // 69: SE21202

    /**
     * Whether the error is logged when it is recorded. Errors caused by the user's own choice
     * (a refused camera permission, a cancelled or forgotten PIN) are not.
     */
    private final boolean recoverable;

    ErrorCode(boolean recoverable) {
        this.recoverable = recoverable;
    }

    public boolean isRecoverable() {
        return this.recoverable;
    }
}
