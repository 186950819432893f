package asia.liquidinc.ekyc.repackage;

/**
 * API area an endpoint belongs to: the applicant calls, the document calls or the face calls.
 */
public enum ApiGroup {
    APPLICATION,
    DOC,
    FACE
}
