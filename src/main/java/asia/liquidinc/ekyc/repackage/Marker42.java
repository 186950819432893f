package asia.liquidinc.ekyc.repackage;

/**
 * Marker interface with no members: the type the chip session context holds its JPKI
 * verification poller as ({@link VerifyPoller}); its users cast it back.
 */
public interface Marker42 {}
