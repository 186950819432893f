package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

/**
 * List of {@link UploadStatus} entries, one per captured image. Callers read and rewrite
 * {@link #items} in place.
 */
public class UploadStatusListImpl implements UploadStatusList {
    public final List<UploadStatus> items = new ArrayList<>();

    /** True when every entry reports {@link ConnectionState#SUCCESS}. */
    public boolean allSent() {
        for (UploadStatus status : items) {
            if (status.state != ConnectionState.SUCCESS) {
                return false;
            }
        }
        return true;
    }
}
