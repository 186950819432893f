package asia.liquidinc.ekyc.repackage;

/**
 * Marker interface with no members; OcrService holds one.
 */
public interface Settings {}
