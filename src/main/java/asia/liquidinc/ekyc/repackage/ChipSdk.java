package asia.liquidinc.ekyc.repackage;

/**
 * Chip SDK instance that ChipSdkHolder keeps for the process; declares no members.
 */
public interface ChipSdk {
}
