package asia.liquidinc.ekyc.repackage;

/**
 * Payload that startVerify stores for the verification calls: the additional upload information and
 * the covered parts, in the order the SDK passes them.
 */
public class Payload {
    public final String uploadImageAdditionalInfo;
    public final String coveredPcs;

    public Payload(String uploadImageAdditionalInfo, String coveredPcs) {
        this.uploadImageAdditionalInfo = uploadImageAdditionalInfo;
        this.coveredPcs = coveredPcs;
    }
}
