package asia.liquidinc.ekyc.repackage;

/**
 * The shared region builder as {@link ValueUpdateTask} writes into it: the preview (texture view)
 * width, kept in the builder's flags, which scales preview coordinates to bitmap pixels.
 */
public class RegionTracker {
    public final RegionBuilder builder;
    public final RandomUtil scheduler;

    public RegionTracker(RegionBuilder builder, RandomUtil scheduler) {
        this.builder = builder;
        this.scheduler = scheduler;
    }
}
