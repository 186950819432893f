package asia.liquidinc.ekyc.repackage;

/**
 * The SDK's event logger as the SDK entry points and activities call it ({@link EventSink} is the
 * one implementation): info and warning messages, the screen-start events and the device info, on
 * top of the {@link ResultTarget} calls.
 */
public interface EkycLogger extends ResultTarget, KpiEventLogger, EventLogger {
    void logInfo(String message);

    void logWarning(String message, String detail);

    void logNamedEvent(ScanType type);

    void logDeviceInfo();
}
