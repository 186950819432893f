package asia.liquidinc.ekyc.repackage;

/**
 * Certificate verification status returned by the server: the status code (1 success, 11 retryable, 12
 * timed out, 13 cancelled, 99 fatal, as StatusWrapper reads it), uid, as-of time, validity start and
 * end, issuer DN and signature id.
 */
public class VerificationStatus {
    public final int code;
    public final String uid;
    public final String asof;
    public final String notBefore;
    public final String notAfter;
    public final String issuerDn;
    public final String signatureId;

    public VerificationStatus(int code, String uid, String asof, String notBefore, String notAfter, String issuerDn, String signatureId) {
        this.code = code;
        this.uid = uid;
        this.asof = asof;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
        this.issuerDn = issuerDn;
        this.signatureId = signatureId;
    }
}
