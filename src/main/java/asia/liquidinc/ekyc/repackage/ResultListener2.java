package asia.liquidinc.ekyc.repackage;

/**
 * Result source used as a task runner by ProcessorBinding and CaptureController (implemented by
 * IdentityVerificationClient); declares no methods.
 */
public interface ResultListener2 {
}
