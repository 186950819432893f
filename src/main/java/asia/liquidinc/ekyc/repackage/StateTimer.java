package asia.liquidinc.ekyc.repackage;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Checks whether recorded times are older than ten minutes.
 */

public class StateTimer {

    public HashMap<CaptureTarget, Long> lastFetchTimes = new HashMap<>();
    public final EmptyHolder2 clock;

    public final ContextHolder settings;

    public StateTimer(final EmptyHolder2 clock,
                         final ContextHolder settings) {
        this.clock = clock;
        this.settings = settings;
    }

    /**
     * Check if the key is expired.
     *
     * @param key Key to check
     * @return Whether or not the key has expired.
     * @throws CaptureException No time exists for this key.
     */
    public boolean isExpired(final CaptureTarget key) throws CaptureException {
        // A key with no recorded time throws CaptureException and never reports false.
        Long lastFetchTime = lastFetchTimes.get(key);

        if (lastFetchTime == null) {
            throw new CaptureException();
        }

        clock.getClass();
        // elapsedRealtime counts from boot and ignores wall-clock changes. Recorded times must
        // come from the same clock.
        long currentTime = SystemClock.elapsedRealtime();

        settings.getClass();
        long expirationTime = TimeUnit.MINUTES.toMillis(10);

        // The comparison is strict, so exactly 600000 ms is not yet expired. For example, a time
        // recorded at 1000000 is expired at 1600001.
        return (currentTime - lastFetchTime) > expirationTime;
    }
}
