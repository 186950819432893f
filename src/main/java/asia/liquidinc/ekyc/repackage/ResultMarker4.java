/*
 * Empty marker interface with no methods or constants.
 */
package asia.liquidinc.ekyc.repackage;

public interface ResultMarker4 {
}
