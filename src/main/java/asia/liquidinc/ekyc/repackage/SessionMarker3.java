/*
 * Empty marker interface; it declares no methods.
 */
package asia.liquidinc.ekyc.repackage;

public interface SessionMarker3 {
}
