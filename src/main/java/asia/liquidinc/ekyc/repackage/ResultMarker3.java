package asia.liquidinc.ekyc.repackage;

/**
 * Marker for the status/error enums ({@link ErrorCode3}, {@link ChipErrorType}) passed to state
 * and result callbacks, which cast it back to the concrete enum. Declares no members.
 */
public interface ResultMarker3 {
}
