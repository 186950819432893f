/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package asia.liquidinc.ekyc.repackage;

public interface MarkerB {
}
