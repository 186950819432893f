/*
 * Empty interface with no methods, so implementers take on no obligations.
 */
package asia.liquidinc.ekyc.repackage;

public interface Observer {}
