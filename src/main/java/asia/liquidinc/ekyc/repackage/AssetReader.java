package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Reads the face model from the app's assets; holds the context it reads them through.
 */
public class AssetReader {
    public final Context context;

    public AssetReader(Context context) {
        this.context = context;
    }
}
