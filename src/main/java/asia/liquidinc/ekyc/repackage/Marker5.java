package asia.liquidinc.ekyc.repackage;

/**
 * Result holder held by ChipSessionContext (implemented by StateUpdater); declares no methods.
 */
public interface Marker5 {
}
