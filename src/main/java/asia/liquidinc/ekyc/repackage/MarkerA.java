/*
 * Empty marker interface with no methods to implement.
 */
package asia.liquidinc.ekyc.repackage;

public interface MarkerA {
}
