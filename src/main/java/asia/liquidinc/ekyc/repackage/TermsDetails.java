package asia.liquidinc.ekyc.repackage;

import java.util.Map;

/**
 * The applicant's terms-of-use status from POST /applicant_agreements: the terms and privacy page
 * URL per language, whether the applicant has agreed and must agree, the two versions that an
 * agreement confirms, and the organization name per language.
 */
public class TermsDetails {
    public final Map<Language, String> termsAndPrivacyUrls;
    public final boolean agreed;
    public final boolean agreementRequired;
    public final int termsOfServiceVersion;
    public final int privacyPolicyVersion;
    public final Map<Language, String> organizationNames;

    public TermsDetails(Map<Language, String> termsAndPrivacyUrls, boolean agreed, boolean agreementRequired,
                        int termsOfServiceVersion, int privacyPolicyVersion, Map<Language, String> organizationNames) {
        this.termsAndPrivacyUrls = termsAndPrivacyUrls;
        this.agreed = agreed;
        this.agreementRequired = agreementRequired;
        this.termsOfServiceVersion = termsOfServiceVersion;
        this.privacyPolicyVersion = privacyPolicyVersion;
        this.organizationNames = organizationNames;
    }
}
