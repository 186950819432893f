package asia.liquidinc.ekyc.repackage;

/**
 * Keeps the JPKI verification status that the server returned for the current identification;
 * null until the verification poll has an answer.
 */
public class JpkiRepository implements ProcessingConfig {
    public VerificationStatus jpkiInfo;
}
