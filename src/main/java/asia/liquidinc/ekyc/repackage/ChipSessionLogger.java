package asia.liquidinc.ekyc.repackage;

/**
 * The face capture flow's view of the SDK's event logger ({@link EventSink}, reached through the
 * controller's {@link ChipSession}): KPI records, the face result payloads and camera warnings
 * and errors.
 */
public interface ChipSessionLogger extends EventTracker {
    void logKpi(ResultPair3 kpi);

    void logResult(String json);

    void logRetakeResult(String json);

    void logManualResult(String json);

    void logWarning(String message, String detail);

    void logError(String message, Throwable error);
}
