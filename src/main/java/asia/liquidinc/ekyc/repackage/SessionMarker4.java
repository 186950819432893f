package asia.liquidinc.ekyc.repackage;

/**
 * Empty marker interface. Implementing it only tags a type.
 */
public interface SessionMarker4 {
}
