package asia.liquidinc.ekyc.repackage;

/**
 * Marker interface with no methods, held by ChipComponents as cardListener.
 */
public interface ChipCaptureSettings {}
