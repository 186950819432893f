package asia.liquidinc.ekyc.repackage;

/**
 * Holds the payload that startVerify stores for the verification calls: the API key and the
 * applicant id ({@link LocalizedText#text}, {@link LocalizedText#description}). One instance is
 * shared through {@link PayloadProvider}; null until a startVerify sets it.
 */
public class PayloadHolder {
    public LocalizedText payload;
}
