package asia.liquidinc.ekyc.repackage;

/**
 * The type parameter is bounded by ResultMarker3, which ErrorCode3 implements.
 */
public interface ErrorTyped<T extends ResultMarker3> {
}
