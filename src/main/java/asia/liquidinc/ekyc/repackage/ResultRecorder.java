package asia.liquidinc.ekyc.repackage;

/**
 * Holds the capture session log whose current record the controller ends (with its end reason)
 * when the capture ends, and a logger.
 */
public class ResultRecorder {
    public final MarkerInterface store;
    public final Logger logger;

    public ResultRecorder(MarkerInterface store, Logger logger) {
        this.store = store;
        this.logger = logger;
    }
}
