/*
 * Empty interface with no methods, used only as a type marker.
 */
package asia.liquidinc.ekyc.repackage;

public interface Marker16 {
}
