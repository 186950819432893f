package driverlicense;

/**
 * The driver licence's common data: specification version (tag 45) and issue date (tag 46).
 */
public class CardInfo {
    private final byte[] specificationVersion;
    private final byte[] issueDate;

    public CardInfo(byte[] specificationVersion, byte[] issueDate) {
        this.specificationVersion = specificationVersion;
        this.issueDate = issueDate;
    }

    public byte[] getSpecificationVersion() {
        return specificationVersion;
    }

    public byte[] getIssueDate() {
        return issueDate;
    }
}
