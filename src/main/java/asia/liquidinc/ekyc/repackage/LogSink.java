package asia.liquidinc.ekyc.repackage;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-side success timestamps of the card capture. The capture flow stores the
 * {@link SystemClock#elapsedRealtime()} of the first successful frame of a side in
 * {@link #timestamps}; later frames wait until {@link #isElapsed} reports that the success
 * feedback has been shown long enough, then drop the entry and move on.
 */
public class LogSink {
    /**
     * How long the success of one side is held before the flow moves on (assumed: the
     * repository gives no value).
     */
    public static final long HOLD_MILLIS = 1000L;

    public final ContextHolder context;
    /** Monotonic clock (callers read SystemClock.elapsedRealtime() directly). */
    public final EmptyHolder2 clock;
    /** Side → elapsedRealtime of its first successful frame. */
    public final Map<Object, Long> timestamps = new HashMap<>();

    public LogSink(ContextHolder context, EmptyHolder2 clock) {
        this.context = context;
        this.clock = clock;
    }

    /**
     * True when a time is stored for the side and at least {@link #HOLD_MILLIS} have passed
     * since; false when nothing is stored.
     */
    public boolean isElapsed(Object side) {
        Long start = timestamps.get(side);
        if (start == null) {
            return false;
        }
        return SystemClock.elapsedRealtime() - start >= HOLD_MILLIS;
    }
}
