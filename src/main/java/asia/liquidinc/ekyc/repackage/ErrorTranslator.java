/*
 * Turns an HTTP error response into an exception chosen by status code. For API errors it also
 * fills in an error code and a display message, built from the body's parsed message and its start
 * and end dates.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Date;

public class ErrorTranslator implements Validatable {
    public ErrorMapper formatter;
    public DeviceInfoSource policy;
    public MaintenanceParser signer;
    public TermsApi store;

    public ErrorTranslator(TermsApi errorStore, Logger logger, DeviceInfoSource policy, MaintenanceParser requestSigner, ErrorMapper events) {
        this.store = errorStore;
        this.policy = policy;
        this.signer = requestSigner;
        this.formatter = events;
    }

    // Maps an error response to an exception; maintenance errors get their details parsed from the body.
    public static Exception translateException(ErrorTranslator translator, HttpResponseException response) {
        // Any exception other than an ApiException is returned unchanged, without reading the
        // body.
        Exception error = ErrorCodes.toException(response.code);
        if (error instanceof ApiException) {
            try {
                ErrorPayload info = translator.signer.parseMaintenance(response.body);
                ErrorMapper formatter = translator.formatter;
                String template = info.message;
                Date startDate = info.startDate;
                Date endDate = info.endDate;
                // The formatter must be a DefaultErrorMapper, or this cast throws
                // ClassCastException.
                String displayMessage = ((DefaultErrorMapper) formatter).format(template, startDate, endDate);
                ((ApiException) error).errorCode = info.errorCode;
                ((ApiException) error).errorMessage = displayMessage;
            } catch (ErrorPayloadException parseError) {
                // A body that cannot be parsed replaces the code-based exception with a wrapper
                // around the parse error.
                error = new WrappedException8(parseError);
            }
        }
        return error;
    }
}
