package asia.liquidinc.ekyc.repackage;

public class ToastTimer {
    public final TimeSource zone;
    public final ContextHolder listener;
    /**
     * A value of -1 means no start has been recorded; ToastFlowAction stamps it with
     * SystemClock.elapsedRealtime.
     */
    public long startTimeMillis = -1L;

    public ToastTimer(TimeSource zone, ContextHolder listener) {
        this.zone = zone;
        this.listener = listener;
    }
}
