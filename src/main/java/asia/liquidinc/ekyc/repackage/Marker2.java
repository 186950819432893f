package asia.liquidinc.ekyc.repackage;

/**
 * Marker implemented by FaceCaptureStarter; declares no methods.
 */
public interface Marker2 {
}
