package asia.liquidinc.ekyc.repackage;

/**
 * What the SDK's screens send KPI events and error names through. {@link EventSink}, the one
 * event logger, implements it (see {@link DefaultEventTracker}).
 */
public interface EventTracker {
    void track(ResultPair3 event);

    void trackError(String name, String detail);

    void trackError(String name, Throwable error);
}
