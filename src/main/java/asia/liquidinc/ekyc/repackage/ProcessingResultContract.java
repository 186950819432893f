package asia.liquidinc.ekyc.repackage;

/**
 * Marker for processing results (implemented by ProcessingResult); declares no methods.
 */
public interface ProcessingResultContract {
}
