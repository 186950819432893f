package asia.liquidinc.ekyc.repackage;

/**
 * Declares one callback that receives a ResultCode through setResultListener.
 */
public interface ResultListenerRegistry {
    void setResultListener(ResultCode code);
}
