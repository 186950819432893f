package asia.liquidinc.ekyc.repackage;

/**
 * The SDK's event logger as the screens, flows and use cases hold it; {@link EventSink} (from
 * EkycServiceProvider) is the one implementation. It takes KPI records and named events, and the
 * {@link EventTracker} calls ({@link ChipSession}).
 */
public interface ResultTarget extends ChipSession {
    void logKpi(ResultPair3 kpi);

    void logEvent(String message, String detail);
}
