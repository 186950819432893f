package asia.liquidinc.ekyc.repackage;

/**
 * Marker for the chip session's dependency bundle (implemented by ChipSessionDependencies);
 * declares no methods.
 */
public interface ChipSessionSource {
}
