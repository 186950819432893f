/*
 * Empty marker interface; ChipSessionContext keeps one in its marker field.
 */
package asia.liquidinc.ekyc.repackage;

public interface StateMarker {
}
