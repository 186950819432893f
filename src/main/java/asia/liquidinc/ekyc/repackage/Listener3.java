package asia.liquidinc.ekyc.repackage;

/**
 * Marker implemented by DelegateHolder; declares no methods.
 */
public interface Listener3 {
}
