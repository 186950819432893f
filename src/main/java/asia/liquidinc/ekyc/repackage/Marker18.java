package asia.liquidinc.ekyc.repackage;

/**
 * Declares an empty marker interface with no methods.
 */
public interface Marker18 {
}
