package asia.liquidinc.ekyc.repackage;

/**
 * Maps the error_code of a terms-of-use reply (fetch or agree) to the terms error it stands for.
 * A code listed here is delivered as a result and shown by the screen; any other code, or no
 * error, gives null and the reply is handled by its HTTP status instead.
 *
 * <p>The codes follow the server's four-digit numbering ("5021" is the missing agreement of the
 * applicant confirmation); the server must send "5022" when the applicant has already agreed and
 * "5023" when the agreed versions are not the current ones.
 */
public class ErrorMapper5 {

    public static final String CODE_ALREADY_AGREED = "5022";
    public static final String CODE_VERSION_MISMATCH = "5023";

    public static ErrorCode3 mapError(TextHolder error) {
        if (error == null || error.text == null) {
            return null;
        }
        switch (error.text) {
            case CODE_ALREADY_AGREED:
                return ErrorCode3.ALREADY_AGREED;
            case CODE_VERSION_MISMATCH:
                return ErrorCode3.VERSION_MISMATCH;
            default:
                return null;
        }
    }
}
