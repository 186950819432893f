package asia.liquidinc.ekyc.repackage;

/**
 * Handler that Wiring keeps beside its presenter; declares no members.
 */
public interface NoopHandler {
}
