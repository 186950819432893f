package asia.liquidinc.ekyc.repackage;

import java.io.IOException;

/**
 * Error code tables of the chip flow: the code an error is logged under in read-error events, and
 * the exception an HTTP error status stands for.
 */
public class ErrorCodes {

    /**
     * The event code of a recorded error: "IC" followed by the digits of the result code the
     * error ends the flow with (for example IC_EXPIRED_DATE gives IC21205, as its result SE21205).
     * Errors without an own result code give IC90000.
     */
    public static String build(ErrorInfo2 error, DocumentType documentType) {
        return "IC" + resultDigits(error.reason, documentType);
    }

    private static String resultDigits(ErrorCode reason, DocumentType documentType) {
        if (reason == null) {
            return "90000";
        }
        switch (reason) {
            case DISABLE_NFC:
                return "22001";
            case SERVICE_UNAVAILABLE:
                return "10001";
            case MAINTENANCE:
                return "10002";
            case CAMERA_PERMISSION_ALREADY_REFUSED:
                return "10012";
            case CAMERA_PERMISSION_REFUSED_NOW:
                return "10011";
            case SCREEN_TIMEOUT:
                return "10021";
            case SESSION_TIMEOUT:
                return "10022";
            case NO_API_INFO:
                return "90001";
            case SERVER_INVALID_REQUEST:
                return "94002";
            case INVALID_APPLICATION_STATUS:
                return "94003";
            case REQUEST_COMPLETED_VERIFICATION:
                return "94004";
            case UNSUPPORTED_DEVICE:
                return "99999";
            case MAINTENANCE_INVALID_BODY:
                return "94007";
            case UNEXPECTED:
                return "90003";
            case CHIP_PIN_LOCK:
            case CHIP_PIN_LOCKED:
                return "20001";
            case IC_CHIP_SPECIAL:
                return "21001";
            case INVALID_IC_CHIP_RESIDENCE_CARD_UNDER_SIXTEEN:
                return "21101";
            case INVALID_DIGITAL_SIGN_VERIFY:
            case IC_CERTIFICATE_VERIFICATION_FAILURE:
                return "21201";
            case INVALID_IC_CHIP_RESIDENCE_CARD_DIGITAL_SIGN_NOT_EXIST:
                return "21102";
            case INVALID_IC_CHIP_RESIDENCE_CARD_DIGITAL_SIGN_CONSTANT:
                return "21103";
            case INVALID_IC_CHIP_EXTERNAL_CHAR:
                return "23001";
            case INVALID_IC_EXTERNAL_CHARACTER_SIZE:
                return "91018";
            case IC_EXPIRED_DATE:
                return "21205";
            case NFC_UNSUPPORTED_DEVICE:
                return "99998";
            case CHIP_FAILURE_READ_CARD:
                // The read failure has its own code per card type.
                if (documentType == DocumentType.DRIVER_LICENSE) {
                    return "91026";
                }
                if (documentType == DocumentType.MY_NUMBER_CARD) {
                    return "91025";
                }
                return "90000";
            case IC_VERIFICATION_FAILURE:
                return "21203";
            case CHIP_PIN_ERROR_RESIDENCE:
                return "20005";
            case CHIP_INVALID_DATA_BIRTHDAY_FORMAT:
                return "91021";
            case CHIP_INVALID_DATA_IMAGE_DECODE:
                return "91032";
            case IC_UNUSUAL_UPDATED:
                return "21011";
            case IC_SIGNATURE_VERIFICATION_FAILURE:
                return "21202";
            default:
                return "90000";
        }
    }

    /**
     * The exception an HTTP error status stands for, of the kinds ExceptionErrorMapper knows: 400
     * an invalid request, 401 an expired token, 503 maintenance (its details are filled in by the
     * caller from the body). Any other status is a network failure.
     */
    public static Exception toException(int statusCode) {
        switch (statusCode) {
            case 400:
                return new GenericFaceException();
            case 401:
                return new ResultException();
            case 503:
                return new ApiException();
            default:
                return new IOException("response code: " + statusCode);
        }
    }
}
