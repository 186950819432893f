/*
 * Keeps a start time per capture side and reports whether more than one second has passed since
 * it.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.SystemClock;

import java.util.HashMap;

public class StartTimeTracker {

    public HashMap<CaptureSide, Long> startTimes;
    public ContextHolder contextHolder;
    public EmptyHolder2 emptyHolder;

    public StartTimeTracker(ContextHolder contextHolder, EmptyHolder2 emptyHolder) {
        this.startTimes = new HashMap<>();
        this.contextHolder = contextHolder;
        this.emptyHolder = emptyHolder;
    }

    public boolean exceedsOneSecond(CaptureSide side) {

        // A side with no recorded time throws IllegalStateException rather than answering false.
        Long startTime = startTimes.get(side);
        if (startTime == null) {
            throw new IllegalStateException("no startTime");
        }

        long now = SystemClock.elapsedRealtime();
        long elapsedMillis = now - startTime;

        // The test is strictly greater: 1000 ms elapsed returns false, 1001 returns true.
        return elapsedMillis > 1000L;
    }
}
