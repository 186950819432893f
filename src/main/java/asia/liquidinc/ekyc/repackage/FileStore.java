package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * File storage of the face capture images; holds the context whose files directory it writes to.
 */
public class FileStore {
    public final Context context;

    public FileStore(Context context) {
        this.context = context;
    }
}
