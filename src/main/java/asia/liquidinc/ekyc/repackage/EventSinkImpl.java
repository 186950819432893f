package asia.liquidinc.ekyc.repackage;

/**
 * The event logger as the PIN and input dialogs send their KPI events to it
 * ({@link EventSink} is the one).
 */
public interface EventSinkImpl {
    void send(ResultPair3 kpi);
}
