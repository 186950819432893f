package asia.liquidinc.ekyc.repackage;

/**
 * Empty marker interface that declares no methods.
 */
public interface Marker15 {
}
