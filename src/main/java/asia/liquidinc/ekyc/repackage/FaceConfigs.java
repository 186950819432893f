package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Gives the face screen's frame analyzer: a FrameAnalyzerImpl over a FaceDetector2 whose FaceBoxes
 * engine and 3DDFA runner are loaded from the app's assets. It is built once and shared until
 * the face activity clears ConfigHolder11.
 */
public class FaceConfigs {
    public static synchronized FrameAnalyzer get(Context context) {
        if (ConfigHolder11.instance == null) {
            AssetManager assets = context.getApplicationContext().getAssets();
            FaceDetector2 models = new FaceDetector2();
            models.engine = new FaceEngine(assets);
            models.inputs = new TfLiteModelRunner(assets);
            if (GlobalFactory.instance == null) {
                GlobalFactory.instance = new RectMapper();
            }
            ConfigHolder11.instance = new FrameAnalyzerImpl(models, GlobalFactory.instance);
        }
        return ConfigHolder11.instance;
    }
}
