package asia.liquidinc.ekyc.repackage;

/**
 * Shared IdentityVerificationClient of the My Number chip flow; null until the fragment first creates
 * it.
 */
public class IdentityVerificationClientHolder {
    public static IdentityVerificationClient instance;
}
