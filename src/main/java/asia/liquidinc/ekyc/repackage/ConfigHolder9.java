package asia.liquidinc.ekyc.repackage;

/**
 * Marker interface with no members: the type the chip session context holds its PIN input handler
 * as ({@link PinInputHandler}); its users cast it back.
 */
public interface ConfigHolder9 {}
