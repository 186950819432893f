/*
 * Empty marker interface that declares no methods for implementers.
 */
package asia.liquidinc.ekyc.repackage;

public interface Tag3 {
}
