package asia.liquidinc.ekyc.repackage;

/**
 * Key of an API path group; the document calls use {@code document}.
 */
public enum ApiPathKey {
    document
}
