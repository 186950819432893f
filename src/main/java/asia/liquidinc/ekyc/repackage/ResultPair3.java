package asia.liquidinc.ekyc.repackage;

/**
 * One KPI record: the event and its detail under the key that
 * {@link EventResultFactory#create(EventCode, String)} chose for it. Both fields are fixed at
 * construction and not checked for null.
 */
public class ResultPair3 {

    public final EventCode event;
    public final KeyValue detail;

    public ResultPair3(EventCode event, KeyValue detail) {
        this.event = event;
        this.detail = detail;
    }
}
