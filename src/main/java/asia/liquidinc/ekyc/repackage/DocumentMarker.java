/*
 * An empty interface that gives implementers a common type without any methods.
 */
package asia.liquidinc.ekyc.repackage;

public interface DocumentMarker {}
