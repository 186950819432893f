package asia.liquidinc.ekyc.repackage;

/**
 * Opaque type of the capture session log handed to the face-capture use cases
 * ({@link FaceSessionState}). Callers cast it to the concrete log to read entries; no members are
 * declared here.
 */
public interface SessionLog extends MarkerInterface {
}
