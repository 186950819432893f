package asia.liquidinc.ekyc.repackage;

/**
 * Marker interface with no members: the type the chip session context holds its screen-state
 * reader as ({@link ScreenStateReader}).
 */
public interface SessionHolder5 {}
