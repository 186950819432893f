package asia.liquidinc.ekyc.repackage;

/**
 * Shared FieldDecryptor that initialize creates once and hands to the OCR service; null until first
 * assigned.
 */
public class ConfigClientHolder {
    public static FieldDecryptor instance;
}
