/*
 * Three @NonNull-annotated fields with no initializer, so callers must assign each one before use.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class SdkComponents {

    @NonNull
    public EventMarker2 uiConfig;

    @NonNull
    public Marker6 presenter;

    @NonNull
    public Storage callback;
}
