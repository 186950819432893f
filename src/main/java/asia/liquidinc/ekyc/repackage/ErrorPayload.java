package asia.liquidinc.ekyc.repackage;

import java.util.Date;

/**
 * Maintenance notice parsed from an error body by MaintenanceParser: error code and message, the
 * maintenance title, its start and end, and the message format the start and end are filled into.
 */
public class ErrorPayload {
    public final String errorCode;
    public final String errorMessage;
    public final String title;
    public final Date startDate;
    public final Date endDate;
    public final String message;

    public ErrorPayload(String errorCode, String errorMessage, String title, Date startDate, Date endDate, String message) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
        this.message = message;
    }
}
