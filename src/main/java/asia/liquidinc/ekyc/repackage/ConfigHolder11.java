package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's shared frame analyzer (a FrameAnalyzerImpl over the loaded models); null until
 * FaceConfigs first builds it, and cleared when the face activity is destroyed.
 */
public class ConfigHolder11 {
    public static FrameAnalyzer instance;
}
