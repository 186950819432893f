/*
 * Empty interface that gives implementers a shared type and no methods.
 */
package asia.liquidinc.ekyc.repackage;

public interface Action {
}
