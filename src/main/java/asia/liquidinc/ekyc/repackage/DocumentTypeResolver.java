package asia.liquidinc.ekyc.repackage;

/**
 * Chip information of the session state; verified tells whether the chip data has already been
 * verified, so read errors are reported only before that.
 */
public class DocumentTypeResolver {
    public boolean verified;
}
