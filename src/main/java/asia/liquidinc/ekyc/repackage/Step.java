package asia.liquidinc.ekyc.repackage;

/**
 * Marker implemented by ReaderStateHandler; declares no methods.
 */
public interface Step {
}
