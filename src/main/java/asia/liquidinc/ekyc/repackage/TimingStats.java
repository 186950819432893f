/*
 * Holds four public long timing values that start at zero, plus a nested Phase enum of four
 * phases.
 */
package asia.liquidinc.ekyc.repackage;

public class TimingStats {
    public enum Phase {
        GUIDE,
        PRE,
        HIGH,
        MIDDLE
    }

    public long endTime;
    public long lastTime;
    public long startTime;
    public long totalTime;

    public TimingStats() {
        this.totalTime = 0;
        this.startTime = 0;
        this.endTime = 0;
        this.lastTime = 0;
    }
}
