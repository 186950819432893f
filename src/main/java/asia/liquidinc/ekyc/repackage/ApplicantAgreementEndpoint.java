/*
 * Describes the two applicant agreement API calls. START posts to /applicant_agreements and AGREE
 * puts to its /agree subpath, and both are marked retryable and authenticated. Callers read each
 * call's path, method, flags and group through the ApiEndpointSpec accessors.
 */
package asia.liquidinc.ekyc.repackage;

public enum ApplicantAgreementEndpoint implements ApiEndpointSpec {
    START("/applicant_agreements", HttpMethod.POST, true, true),
    AGREE("/applicant_agreements/agree", HttpMethod.PUT, true, true),
    ;

    public final String path;
    public final HttpMethod httpMethod;
    public final boolean retryable;
    public final boolean authenticated;

    ApplicantAgreementEndpoint(String path, HttpMethod httpMethod, boolean retryable, boolean authenticated) {
        this.path = path;
        this.httpMethod = httpMethod;
        this.retryable = retryable;
        this.authenticated = authenticated;
    }

    /**
     * Accessors map onto the constructor fields: getMethod gives the method, requiresAuth the auth
     * flag, requiresSession the retry flag.
     */
    @Override
    public HttpMethod getMethod() {
        return httpMethod;
    }

    @Override
    public boolean requiresAuth() {
        return authenticated;
    }

    @Override
    public boolean requiresSession() {
        return retryable;
    }

    @Override
    public ApiGroup getGroup() {
        // The group is fixed for the whole enum rather than per constant, so START and AGREE both
        // report DOC.
        return ApiGroup.DOC;
    }

    @Override
    public String getPath() {
        return path;
    }
}
