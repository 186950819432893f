package asia.liquidinc.ekyc.repackage;

public class ValueWrapper {
    public AppletChecker result;

    /**
     * The status (success or failure, derived from the HTTP status) is accepted but not kept. Only
     * result is stored, and it can be reassigned.
     */
    public ValueWrapper(ProcessStatus status, AppletChecker result) {
        this.result = result;
    }
}
