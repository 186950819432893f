/*
 * Empty marker interface; ScanContext implements it.
 */
package asia.liquidinc.ekyc.repackage;

public interface ContextMarker {
}
