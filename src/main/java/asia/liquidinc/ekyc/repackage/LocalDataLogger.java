package asia.liquidinc.ekyc.repackage;

/**
 * The logging calls the card-capture presenter makes on its {@link DataLogger}: KPI records, the
 * CV timing events and error names. {@link EventSink} is the one implementation.
 */
public interface LocalDataLogger extends DataLogger {
    void logKpiCvHigh(ProcessorPair cvEvent);

    void logError(String message, String detail);

    void logError(String message, Throwable error);
}
