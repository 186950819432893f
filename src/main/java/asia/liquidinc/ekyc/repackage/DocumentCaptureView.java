package asia.liquidinc.ekyc.repackage;

/**
 * The document capture screen's view, as its presenter holds it; it declares nothing of its own
 * ({@link MarkerA}).
 */
public interface DocumentCaptureView extends MarkerA {
}
