package asia.liquidinc.ekyc.repackage;

/**
 * Opaque type of the processing configuration held by the processing controller and its
 * dependencies; no members are used. Declares no members.
 */
public interface ProcessingConfig {
}
