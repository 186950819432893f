package asia.liquidinc.ekyc.repackage;

import java.io.File;

/**
 * The file that the face capture session log belongs to.
 */
public class LogFile {
    public final File file;

    public LogFile(File file) {
        this.file = file;
    }
}
