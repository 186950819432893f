package asia.liquidinc.ekyc.repackage;

import android.content.res.Resources;

/**
 * Factory that creates and memoizes a FlashController.
 */
public class ResourcesProviderFactory {

    public static FlashController instance;

    /**
     * Resources are used only when neither instance exists yet; on later calls the argument is
     * ignored.
     */
    public static FlashController getInstance(Resources resources) {
        if (instance == null) {
            // Ensure the shared ColorProvider is initialized
            if (SharedHolder2.shared == null) {
                // An existing shared ColorProvider is reused as it is, whatever resources it was
                // built with.
                SharedHolder2.shared = new ColorProvider(resources);
            }
            ColorProvider provider = SharedHolder2.shared;
            instance = new FlashController(provider);
        }
        return instance;
    }
}
