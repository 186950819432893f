package asia.liquidinc.ekyc.repackage;

/**
 * Marker for image decoders (implemented by ImageDecoder); declares no methods.
 */
public interface ImageDecodeContract {
}
