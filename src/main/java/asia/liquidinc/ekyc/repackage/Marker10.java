package asia.liquidinc.ekyc.repackage;

/**
 * Chip dependencies held by SdkServices (implemented by ChipDependencies); declares no methods.
 */
public interface Marker10 {
}
