package asia.liquidinc.ekyc.repackage;

/**
 * Document service that DocumentServiceHolder keeps for the process; declares no members.
 */
public interface RequestBundle {
}
