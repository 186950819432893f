package asia.liquidinc.ekyc.repackage;

/**
 * Store of the processing state that the processing controller resets (implemented by
 * PreferenceStore and NullPanelProvider). The class that stood here before (a scan session plus a
 * session controller) was never constructed or read.
 */
public interface ScanController {
    MessageHolder getState();

    void reset();
}
