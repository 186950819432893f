package asia.liquidinc.ekyc.repackage;

/**
 * The SDK's event logger as the face capture steps send their KPI records to it; it adds nothing
 * to {@link ResultTarget}. {@link EventSink} implements it (through {@link EkycLogger}).
 */
public interface KpiEventLogger extends ResultTarget {
}
