package asia.liquidinc.ekyc.repackage;

/**
 * Part of the chip capture screen's use cases, holding the screen's random source; nothing on
 * the screen reads it.
 */
public class ExposureScheduler {
    public final RandomUtil scheduler;

    public ExposureScheduler(RandomUtil scheduler) {
        this.scheduler = scheduler;
    }
}
