/*
 * Marker interface that declares no members and adds no behaviour.
 */
package asia.liquidinc.ekyc.repackage;

public interface ChipEventMarker {
}
