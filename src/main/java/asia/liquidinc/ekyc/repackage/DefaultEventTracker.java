package asia.liquidinc.ekyc.repackage;

/**
 * The full interface of the SDK's event logger, {@link EventSink}: the {@link EventTracker} calls
 * plus the named message, error, event and interruption log calls that screens make on it.
 */
public interface DefaultEventTracker extends EventTracker {
    void track(String message, String detail);

    void logError(String message, Throwable error);

    void logErrorMessage(String message, String detail);

    void logEvent(ResultPair3 event);

    void logInterruptedBeforeCapture(String sessionId);

    void logInterruptedDuringCapture(String sessionId);

    void logInterruptedAfterCapture(String sessionId);
}
