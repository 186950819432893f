/*
 * Turns chip operation result codes and exceptions into ChipErrorResult values. Codes are handled
 * in this order: two numeric ranges whose offset carries a number, then a switch over exact codes,
 * where 0 means success and yields null. Only the PIN-unmatched code has a side effect: it
 * advances the caller's shared retry counter. Exceptions map by type through an instanceof chain
 * in which the first match wins.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Maps internal chip operation result codes and exceptions to CardError constants.
 *
 */
public class ErrorCodeMapper2 {

    /**
     * Maps a result code to ChipErrorResult.
     * 
     * @param errorCode internal chip operation result code
     * @param retryHolder holder of the PIN retry counter
     * @return ChipErrorResult with mapped error, or null for code 0
     */
    public static ChipErrorResult mapCodeToError(int errorCode, ModelHolder2 retryHolder) {
        // HTTP errors carry the status code (15000-15999)
        if (errorCode >= 15000 && errorCode <= 15999) {
            // Example: 15404 gives HTTP code 404, and the PIN number is set to -1.
            int httpCode = errorCode - 15000;
            return new ChipErrorResult(CardError.FAILURE_HTTP_ERROR, httpCode, -1);
        }

        // PIN lock errors carry a number (13300-13399)
        if (errorCode >= 13300 && errorCode <= 13399) {
            // Example: 13303 gives PIN number 3 with HTTP code -1. 13300 gives plain
            // FAILURE_PIN_LOCKED without a number. 13400 lies outside this range and is handled by
            // its own switch case.
            int pinIndex = errorCode - 13300;
            if (pinIndex == 0) {
                return new ChipErrorResult(CardError.FAILURE_PIN_LOCKED);
            } else {
                return new ChipErrorResult(CardError.FAILURE_PIN_LOCKED_NUMBER, -1, pinIndex);
            }
        }

        CardError error;

        switch (errorCode) {
            // PIN Errors
            case 13800: {
                // The counter lives in the caller's holder, so it accumulates across calls.
                // Example: count 9 becomes 10 and gives FAILURE_PIN_UNMATCHED_LOCKED, while count
                // 3 becomes 4 and gives FAILURE_PIN_UNMATCHED. With no counter nothing is counted,
                // and the result is always FAILURE_PIN_UNMATCHED.
                IntHolder counter = retryHolder.retryCounter;
                if (counter != null) {
                    counter.count = counter.count + 1;
                    if (counter.count >= 10) {
                        error = CardError.FAILURE_PIN_UNMATCHED_LOCKED;
                    } else {
                        error = CardError.FAILURE_PIN_UNMATCHED;
                    }
                } else {
                    error = CardError.FAILURE_PIN_UNMATCHED;
                }
                break;
            }
            case 13200:
                error = CardError.FAILURE_PIN_LOCK;
                break;
            case 13400:
                error = CardError.FAILURE_PIN_LOCKED;
                break;

            // NFC Errors
            case 13999:
                error = CardError.FAILURE_READ_CARD;
                break;
            case 11001:
                error = CardError.UNSUPPORTED_NFC;
                break;
            case 11002:
                error = CardError.NOT_ENABLE_NFC;
                break;
            case 13500:
                error = CardError.FAILURE_CONNECTION_ERROR;
                break;
            case 13100:
                error = CardError.FAILURE_CARD_CONNECTION;
                break;

            // HTTP Errors
            case 16999:
                error = CardError.FAILURE_HTTPS_ERROR;
                break;
            case 16001:
                error = CardError.FAILURE_HTTPS_TIMEOUT;
                break;

            // Certificate Errors
            case 18002:
                error = CardError.FAILURE_NO_DIGITAL_CERTIFICATE;
                break;
            case 18001:
                error = CardError.FAILURE_DIGITAL_SIGN_VERIFY;
                break;

            // Data Reading Errors
            case 17001:
                error = CardError.FAIL_READ_BASIC_PERSONAL_INFO_NAME;
                break;
            case 17004:
                error = CardError.FAIL_READ_BASIC_PERSONAL_INFO_BIRTHDAY;
                break;
            case 17008:
                error = CardError.FAIL_READ_BASIC_PERSONAL_INFO_ADDRESS;
                break;
            case 17002:
                error = CardError.FAIL_READ_BASIC_PERSONAL_INFO_GENDER;
                break;
            case 17016:
                error = CardError.FAIL_READ_BASIC_PERSONAL_INFO_NAME_EXTRA_CHARACTER;
                break;
            case 17032:
                error = CardError.FAIL_READ_BASIC_PERSONAL_INFO_ADDRESS_EXTRA_CHARACTER;
                break;

            // Configuration Errors
            case 14003:
                error = CardError.INVALID_SET_HTTPS_CONNECTION_TIMEOUT;
                break;
            case 14004:
                error = CardError.INVALID_SET_HTTPS_RESPONSE_TIMEOUT;
                break;
            case 11005:
                error = CardError.NOT_INITIALIZED;
                break;
            case 14001:
                error = CardError.NOT_SET_APP_ID;
                break;
            case 11004:
                error = CardError.NOT_SET_ACTIVITY;
                break;
            case 11003:
                error = CardError.NOT_SET_INTENT;
                break;
            case 12001:
                error = CardError.NOT_SET_CARD_INFO;
                break;
            case 12002:
                error = CardError.NOT_SET_PIN;
                break;
            case 12003:
                error = CardError.NOT_SET_TBS_DATA;
                break;
            case 12004:
                error = CardError.INVALID_SET_CARD_CONNECTION_TIMEOUT;
                break;
            case 12005:
                error = CardError.NOT_SUPPORTED_HASH_ALGORITHM;
                break;
            case 12006:
                error = CardError.FAIL_BASE64_DECODE;
                break;
            case 12007:
                error = CardError.INVALID_PIN_NUM;
                break;
            case 12008:
                error = CardError.INVALID_PIN_TYPE;
                break;
            case 12101:
                error = CardError.CANCEL_INPUT_PIN_DIALOG;
                break;

            // Unexpected Error
            case 99999:
                error = CardError.UNEXPECTED;
                break;

            // Success or Unknown
            case 0:
                // Callers must null-check, because success yields no ChipErrorResult at all.
                return null; // No error
            // Any code not listed, for example 12345, becomes UNEXPECTED, the same as 99999.
            default:
                error = CardError.UNEXPECTED;
                break;
        }

        return new ChipErrorResult(error);
    }

    /**
     * Maps exception to ChipErrorResult.
     * 
     * @param exception source exception
     * @return ChipErrorResult with mapped error
     */
    public static ChipErrorResult mapExceptionToError(Exception exception) {
        final CardError errorKind;
        // The checks run top to bottom and the first match decides, so an exception matching
        // several listed types gets the earliest one's error. Any unlisted type falls through to
        // UNEXPECTED.
        if (exception instanceof ChipOperationException) {
            errorKind = CardError.INVALID_DATA_BIRTHDAY_FORMAT;
        } else if (exception instanceof ConfigurationException) {
            errorKind = CardError.INVALID_DATA_EXTERNAL_CHARACTER_FORMAT;
        } else if (exception instanceof ProcessingException5) {
            errorKind = CardError.INVALID_DATA_EXTERNAL_CHARACTER_SIZE;
        } else if (exception instanceof DocumentException) {
            errorKind = CardError.INVALID_DATA_RESIDENCE_CARD_UNDER_SIXTEEN;
        } else if (exception instanceof ConfigException) {
            errorKind = CardError.INVALID_DATA_RESIDENCE_CARD_NO_CERTIFICATE;
        } else if (exception instanceof ValidationException4) {
            errorKind = CardError.INVALID_DATA_IMAGE_DECODE;
        } else if (exception instanceof ValidationException) {
            errorKind = CardError.UNEXPECTED;
        } else {
            errorKind = CardError.UNEXPECTED;
        }
        errorKind.toString();
        exception.getMessage();
        // Exception results carry only the error kind, with no HTTP code or PIN number.
        return new ChipErrorResult(errorKind);
    }
}
