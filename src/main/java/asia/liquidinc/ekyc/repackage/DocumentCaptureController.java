package asia.liquidinc.ekyc.repackage;

import android.content.pm.PackageManager;

/**
 * Controller for document capture.
 *
 * @see DocumentCapturePresenter
 * 
 */
public class DocumentCaptureController implements Marker18 {
    /**
     * Not final, unlike detector and settings, so the executor can be replaced after construction.
     */
    public ExecutorService executor;

    public final Logger detector;

    public final Action settings;

    /**
     * Not set by the constructor. It stays null until assigned from outside.
     */
    public DocumentRawResult rawResult;

    /**
     * Creates a document capture controller.
     * 
     * @param executor   executor for camera work
     * @param settings   application settings
     * @param pm         package manager
     * @param resultCb   result holder
     * @param autoDetect logger
     */
    public DocumentCaptureController(ExecutorService executor, Action settings, PackageManager pm, ResultHolder2 resultCb, Logger autoDetect) {
        this.executor = executor;
        this.settings = settings;
        this.detector = autoDetect;
    }

}
