package asia.liquidinc.ekyc.repackage;

/**
 * Marker implemented by ChipSession's component bundle; declares no methods.
 */
public interface EmptyMarkerC {
}
