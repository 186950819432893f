/*
 * Empty interface with no members; it serves only as a type.
 */
package asia.liquidinc.ekyc.repackage;

public interface Marker8 {
}
