package asia.liquidinc.ekyc.repackage;

/**
 * Marker implemented by FaceFrameHolder; declares no methods.
 */
public interface Marker23 {
}
