/*
 * Empty marker interface with no methods for types to implement.
 */
package asia.liquidinc.ekyc.repackage;

public interface Marker11 {
}
