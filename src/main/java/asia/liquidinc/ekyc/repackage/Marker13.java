package asia.liquidinc.ekyc.repackage;

/**
 * Marker interface.
 */
public interface Marker13 {
}
