package asia.liquidinc.ekyc.repackage;

/**
 * Marker interface with no members: the type {@link IdentityVerificationClient}'s constructor takes
 * its text encoder as ({@link TextEncoder} implements it).
 */
public interface Marker22 {}
