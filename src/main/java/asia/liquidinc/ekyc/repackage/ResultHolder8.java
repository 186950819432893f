package asia.liquidinc.ekyc.repackage;

/**
 * Marker interface with no members: the type the chip session context holds its failure handler
 * as ({@link ChipFailureHandler}); its users cast it back.
 */
public interface ResultHolder8 {}
