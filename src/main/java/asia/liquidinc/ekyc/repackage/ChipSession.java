package asia.liquidinc.ekyc.repackage;

/**
 * The SDK's event logger under the name the chip and capture screens give it: the
 * {@link EventTracker} calls only. {@link ResultTarget} extends it and {@link EventSink} implements
 * both; ResultDispatcher and StatusNotifier cast instances to EventSink before logging.
 */
public interface ChipSession extends EventTracker {
}
