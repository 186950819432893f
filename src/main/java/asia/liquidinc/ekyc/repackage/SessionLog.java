package asia.liquidinc.ekyc.repackage;

/**
 * Opaque type of the capture session log handed to the face-capture use cases. Callers cast it
 * to the concrete log implementation to read entries; no members are declared here.
 */
public interface SessionLog {
}
