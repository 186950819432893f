package asia.liquidinc.ekyc.repackage;

/**
 * One step of result handling, run by calling handle() (implemented by DocumentResultHandler).
 */
public interface ResultStep {
    void handle();
}
