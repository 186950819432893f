package asia.liquidinc.ekyc.repackage;

/**
 * The phase timer of the document capture screen, which its frame-event dispatcher casts to
 * (markPre, elapsed since start and in the current phase): an {@link ElapsedTimer}.
 */
public class PhaseTimer extends ElapsedTimer {

    public PhaseTimer(EmptyHolder2 clock, ContextHolder timingStatsRepository) {
        super(clock, timingStatsRepository);
    }
}
