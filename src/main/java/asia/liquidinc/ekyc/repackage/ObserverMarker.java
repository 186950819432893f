package asia.liquidinc.ekyc.repackage;

/**
 * Declares no methods; it serves only as a type marker.
 */
public interface ObserverMarker {
}
