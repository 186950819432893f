/*
 * Declares no methods; it only marks implementing types by their type.
 */
package asia.liquidinc.ekyc.repackage;

public interface Dismissable {}
