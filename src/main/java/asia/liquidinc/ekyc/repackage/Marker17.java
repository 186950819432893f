/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package asia.liquidinc.ekyc.repackage;

public interface Marker17 {
}
