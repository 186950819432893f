package asia.liquidinc.ekyc.repackage;

/**
 * Maps a failure of a face request to the face error it stands for, in the same order as
 * ErrorMapper does for the document and chip requests. Anything unmatched, including null,
 * becomes NETWORK_ERROR.
 */
public class ErrorMapper4 {

    public static ChipErrorType mapError(Exception e) {
        if (e instanceof ResultException)
            return ChipErrorType.TOKEN_EXPIRED;
        if (e instanceof ApiException)
            return ChipErrorType.MAINTENANCE;
        if (e instanceof GenericFaceException)
            return ChipErrorType.SERVER_INVALID_REQUEST;
        if (e instanceof WrappedException8)
            return ChipErrorType.MAINTENANCE_INVALID_BODY;
        return ChipErrorType.NETWORK_ERROR;
    }
}
