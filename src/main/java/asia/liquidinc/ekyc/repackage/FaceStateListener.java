package asia.liquidinc.ekyc.repackage;

/**
 * Marker for receivers of face-capture state (implemented by FaceStateDispatcher); declares no
 * methods.
 */
public interface FaceStateListener {
}
