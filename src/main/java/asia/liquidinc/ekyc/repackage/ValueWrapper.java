package asia.liquidinc.ekyc.repackage;

public class ValueWrapper {
    public AppletChecker result;

    /**
     * registry is accepted but not kept. Only result is stored, and it can be reassigned.
     */
    public ValueWrapper(CheckerRegistry registry, AppletChecker result) {
        this.result = result;
    }
}
