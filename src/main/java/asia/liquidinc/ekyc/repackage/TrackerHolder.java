package asia.liquidinc.ekyc.repackage;

/**
 * Current flow step of the document capture presenter, written by ProgressUpdateTask.
 */
public class TrackerHolder {
    public int step;
}
