/*
 * Turns an HttpResponseException into a more specific exception based on the status code,
 * consulting the injected parsers only for statuses whose body carries detail. 400 and 401 map
 * directly to their own wrappers. 409 depends on the token parsed from the body. 503 becomes an
 * ApiException filled from the maintenance payload, and every other code becomes ServiceException.
 * Parse failures are wrapped rather than thrown.
 */
package asia.liquidinc.ekyc.repackage;

public class ErrorMapper3 implements Marker13 {
    public final ApplicantApi dataSource;
    public final DeviceInfoSource balanceStore;
    public final ResponseParser chipLookup;
    public final MaintenanceParser maintenanceParser;
    public final ErrorMapper formatter;

    public ErrorMapper3(ApplicantApi dataSource, DeviceInfoSource balanceStore, Logger logger, MaintenanceParser maintenanceParser, ErrorMapper formatter, ResponseParser chipLookup) {
        this.dataSource = dataSource;
        this.balanceStore = balanceStore;
        this.maintenanceParser = maintenanceParser;
        this.formatter = formatter;
        this.chipLookup = chipLookup;
    }

    /**
     * Static, so the mapper is passed in explicitly; only chipLookup, maintenanceParser and
     * formatter are read from it.
     */
    public static Exception toException(ErrorMapper3 mapper, HttpResponseException response) {
        int statusCode = response.code;
        Exception serviceException;
        if (statusCode != 400 && statusCode != 401 && statusCode != 409) {
            if (statusCode != 503) {
                serviceException = new ServiceException(response);
            } else {
                try {
                    ApiException apiException = new ApiException();
                    ErrorPayload parseMaintenance = mapper.maintenanceParser.parseMaintenance(response.body);
                    apiException.errorCode = parseMaintenance.errorCode;
                    ErrorMapper errorMapper = mapper.formatter;
                    // SummaryFormatter combines the maintenance message and its start and end
                    // dates into errorMessage.
                    apiException.errorMessage = ((SummaryFormatter) errorMapper).format(parseMaintenance.message, parseMaintenance.startDate, parseMaintenance.endDate);
                    serviceException = apiException;
                } catch (ErrorPayloadException e) {
                    serviceException = new WrappedException8(e);
                }
            }
        } else if (statusCode == 400) {
            serviceException = new WrappedException4(response);
        } else if (statusCode == 401) {
            serviceException = new WrappedException5(response);
        } else {
            try {
                // For 409, a token of "5021" yields WrappedException9, and any other token yields
                // WrappedCheckedException. The hash test only narrows the match; equals decides
                // it.
                String str = mapper.chipLookup.parseResponse(response.body).token;
                char c = 65535;
                if (str.hashCode() == 1626650 && str.equals("5021")) {
                    c = 0;
                }
                if (c != 0) {
                    serviceException = new WrappedCheckedException(response);
                } else {
                    serviceException = new WrappedException9(response);
                }
            } catch (MessageException2 e2) {
                serviceException = new WrappedCheckedException(e2);
            }
        }
        return serviceException;
    }
}
