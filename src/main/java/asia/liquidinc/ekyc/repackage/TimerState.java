/*
 * Pairs a zone and a listener, fixed at construction, with a start time that can change.
 */
package asia.liquidinc.ekyc.repackage;

public class TimerState {
    public final EmptyHolder2 zone;
    public final ContextHolder listener;
    /**
     * Starts at -1 rather than 0, a value no real millisecond clock reading takes.
     */
    public long startTimeMillis = -1L;

    public TimerState(EmptyHolder2 zone, ContextHolder listener) {
        this.zone = zone;
        this.listener = listener;
    }
}
