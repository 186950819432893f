package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Holds the SDK-wide applicant service: an {@link ErrorMapper3} over an {@link ApplicantApi}
 * (create applicant, confirm applicant) with the device-info builder, the maintenance parser, the
 * maintenance-period formatter and the error-body parser. The first call creates it; later calls
 * return the same instance and ignore their context.
 */
public class ApiClientProvider {

    public static Marker13 instance;

    /**
     * @param context any context, or null (the deprecated LiquidSdk.getInstance()); without one
     *                there is no formatter for maintenance periods
     */
    public static synchronized Marker13 get(Context context) {
        if (instance == null) {
            Logger logger = new Logger();
            instance = new ErrorMapper3(
                    new ApplicantApi(logger, InstanceHolder6.getInstance()),
                    new DeviceInfoJsonBuilder(),
                    logger,
                    new MaintenanceParser(),
                    context == null ? null : new DefaultErrorMapper(context.getApplicationContext()),
                    new ResponseParser());
        }
        return instance;
    }
}
