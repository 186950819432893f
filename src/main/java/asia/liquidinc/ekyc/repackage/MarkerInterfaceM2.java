package asia.liquidinc.ekyc.repackage;

/**
 * Marker implemented by FacePreStartEmitter; declares no methods.
 */
public interface MarkerInterfaceM2 {
}
