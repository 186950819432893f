package asia.liquidinc.ekyc.repackage;

/**
 * Plain debug logger handed to the HTTP clients, presenters and screens. Its holders only keep it
 * (and null-check it with getClass()), so it declares no members of its own; the event and KPI
 * logging goes through {@link EventSink}.
 */
public class Logger implements DebugLogger, EmptyHolder {

    public Logger() {
    }
}
