/*
 * Declares an empty interface that adds no methods to its implementers.
 */
package asia.liquidinc.ekyc.repackage;

public interface EmptyMarker5 {

}
