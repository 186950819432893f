package asia.liquidinc.ekyc.repackage;

/**
 * Marker implemented by DelegatingHolder; declares no methods.
 */
public interface ListenerMarker3 {
}
