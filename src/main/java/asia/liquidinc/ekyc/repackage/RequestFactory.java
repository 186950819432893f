package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide request factory that {@link InstanceHolder6} creates and the applicant API
 * casts to: an {@link HttpRequestFactory}.
 */
public class RequestFactory extends HttpRequestFactory {
}
