package asia.liquidinc.ekyc.repackage;

public class ResultHolder {

    /**
     * Null until a capture result is assigned.
     */
    public CaptureResult result;
}
