/*
 * Declares no methods, so it works only as a marker type.
 */
package asia.liquidinc.ekyc.repackage;

public interface Validatable {}
