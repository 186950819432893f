package asia.liquidinc.ekyc.repackage;

/**
 * Marker for error reporters (implemented by ErrorReporter); declares no methods.
 */
public interface ErrorObserver {
}
