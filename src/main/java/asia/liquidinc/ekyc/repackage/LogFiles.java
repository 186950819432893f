package asia.liquidinc.ekyc.repackage;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Opens the face capture session log file in the app's private files directory, creating it when
 * it does not exist yet.
 */
public class LogFiles {
    public static LogFile open(Context context) throws IOException {
        File file = new File(context.getFilesDir(), "face_session.log");
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        return new LogFile(file);
    }
}
