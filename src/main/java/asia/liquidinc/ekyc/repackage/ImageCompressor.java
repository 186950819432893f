package asia.liquidinc.ekyc.repackage;

/**
 * Marker for bitmap helper implementations (implemented by BitmapHelper); declares no methods.
 */
public interface ImageCompressor {
}
