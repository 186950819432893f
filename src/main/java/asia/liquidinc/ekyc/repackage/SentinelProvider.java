package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Process-wide card checker of the chip capture screen: a {@link CardImageChecker} over a
 * {@link TfLiteDocumentDetector} whose card model the screen loads in onViewCreated. Created on
 * first use with the application context.
 */
public class SentinelProvider {
    public static Sentinel instance;

    public static synchronized Sentinel get(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            // The back side is only located by the detector (detectBySide); the image-quality
            // preprocessing step of the front-side checks is not used on this screen.
            instance = new CardImageChecker(new TfLiteDocumentDetector(appContext), null,
                    new ContextHolder(appContext), new BitmapHelper(appContext),
                    EkycServiceProvider.getInstance(appContext), new Logger());
        }
        return instance;
    }
}
