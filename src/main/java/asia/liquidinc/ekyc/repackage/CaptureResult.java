package asia.liquidinc.ekyc.repackage;

/**
 * Result of a capture as ResultHolder keeps it; declares no members.
 */
public interface CaptureResult {
}
