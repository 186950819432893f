package asia.liquidinc.ekyc.repackage;

/**
 * Marker for a source of SDK configuration (implemented by OcrService); declares no
 * methods.
 */
public interface ConfigProvider {
}
