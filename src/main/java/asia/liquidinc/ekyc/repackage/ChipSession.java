package asia.liquidinc.ekyc.repackage;

/**
 * Declares no methods; ResultDispatcher and StatusNotifier cast instances to EventSink before
 * logging.
 */
public interface ChipSession {
}
