/*
 * Measures elapsed real time through phases by storing SystemClock.elapsedRealtime marks in a
 * TimingStats, where a zero field means that mark was never set. currentPhase picks the latest
 * mark that is set, and elapsedInCurrentPhase measures from it.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.SystemClock;

public class ElapsedTimer implements Placeholder3 {
    public final EmptyHolder2 clock;
    public TimingStats stats = new TimingStats();

    public ElapsedTimer(EmptyHolder2 clock, ContextHolder timingStatsRepository) {
        this.clock = clock;
    }

    /**
     * If totalTime is still zero, this returns the raw current elapsedRealtime.
     */
    public long elapsedSinceStart() {
        return SystemClock.elapsedRealtime() - this.stats.totalTime;
    }

    public long elapsedInCurrentPhase() {
        // Ordinals 0 to 3 pick totalTime, startTime, endTime or lastTime as the start. For
        // example, ordinal 1 with startTime 1000 and now 1500 gives 500. Any other value,
        // including -1 before any mark, gives 0.
        int ordinal = currentPhaseOrdinal();
        if (ordinal == 0) {
            return SystemClock.elapsedRealtime() - this.stats.totalTime;
        } else if (ordinal == 1) {
            return SystemClock.elapsedRealtime() - this.stats.startTime;
        } else if (ordinal == 2) {
            return SystemClock.elapsedRealtime() - this.stats.endTime;
        } else if (ordinal != 3) {
            return 0;
        } else {
            return SystemClock.elapsedRealtime() - this.stats.lastTime;
        }
    }

    public TimingStats.Phase currentPhase() {
        // Marks are checked from the latest back, so once lastTime is set the phase stays MIDDLE
        // whatever the other fields hold.
        if (this.stats.lastTime != 0) {
            return TimingStats.Phase.MIDDLE;
        }
        if (this.stats.endTime != 0) {
            return TimingStats.Phase.HIGH;
        }
        if (this.stats.startTime != 0) {
            return TimingStats.Phase.PRE;
        }
        if (this.stats.totalTime != 0) {
            return TimingStats.Phase.GUIDE;
        }
        return null;
    }

    /**
     * The current phase's ordinal, or -1 before any mark is set.
     */
    public int currentPhaseOrdinal() {
        TimingStats.Phase phase = currentPhase();
        return phase == null ? -1 : phase.ordinal();
    }

    public void markHigh() {
        TimingStats stats = this.stats;
        stats.endTime = SystemClock.elapsedRealtime();
    }

    public void markMiddle() {
        TimingStats stats = this.stats;
        stats.lastTime = SystemClock.elapsedRealtime();
    }

    public void markPre() {
        TimingStats stats = this.stats;
        stats.startTime = SystemClock.elapsedRealtime();
    }
}
