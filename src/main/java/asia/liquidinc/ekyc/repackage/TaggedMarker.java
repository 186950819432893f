package asia.liquidinc.ekyc.repackage;

/**
 * Declares no methods, so implementing it only tags a type.
 */
public interface TaggedMarker {
}
