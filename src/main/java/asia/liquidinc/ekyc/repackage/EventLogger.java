package asia.liquidinc.ekyc.repackage;

/**
 * The message and error calls that session controllers and result callbacks make on the SDK's
 * event logger. {@link EventSink} implements it (through {@link EkycLogger}).
 */
public interface EventLogger {
    void log(String message, String detail);

    void log(String message, Throwable error);

    void logWarning(String message, String detail);

    void logError(String message, Throwable error);
}
