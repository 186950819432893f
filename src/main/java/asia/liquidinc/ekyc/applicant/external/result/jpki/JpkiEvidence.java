/*
 * Holds six string values from a JPKI result, such as the validity bounds, issuer DN and signature
 * id. They are set once and read back only through getters.
 */
package asia.liquidinc.ekyc.applicant.external.result.jpki;

public class JpkiEvidence {

    private String uid;
    private String asOf;
    private String notBefore;
    private String notAfter;
    private String issuerDn;
    private String signatureId;

    /**
     * All six parameters are Strings, so the compiler does not catch arguments given in the wrong
     * order. notBefore and notAfter are kept unparsed.
     */
    public JpkiEvidence(String uid, String asOf, String notBefore, String notAfter, String issuerDn, String signatureId) {
        this.uid = uid;
        this.asOf = asOf;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
        this.issuerDn = issuerDn;
        this.signatureId = signatureId;
    }

    public String getAsOf() {
        return asOf;
    }

    public String getIssuerDn() {
        return issuerDn;
    }

    public String getNotAfter() {
        return notAfter;
    }

    public String getNotBefore() {
        return notBefore;
    }

    public String getSignatureId() {
        return signatureId;
    }

    public String getUid() {
        return uid;
    }
}
