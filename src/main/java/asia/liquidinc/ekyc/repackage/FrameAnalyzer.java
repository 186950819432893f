package asia.liquidinc.ekyc.repackage;

/**
 * Marker for the per-frame face analyzer shared by the face capture handlers
 * (implemented by {@link FrameAnalyzerImpl}); declares no methods.
 */
public interface FrameAnalyzer {
}
