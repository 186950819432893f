package asia.liquidinc.ekyc.repackage;

/**
 * The SDK's event logger ({@link EventSink}) as the chip screens and the document result handler
 * cast it to log an error, an event or a KPI record.
 */
public interface DefaultChipSession {
    void logError(String message, String detail);

    void logError(String message, Throwable error);

    void logEvent(ResultPair3 event);

    void logKpi(ResultPair3 kpi);

    void logKpiCvHigh(ProcessorPair cvEvent);
}
