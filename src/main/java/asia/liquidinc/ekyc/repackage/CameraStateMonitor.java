package asia.liquidinc.ekyc.repackage;

/**
 * Places the card frame of the chip capture screen: {@code config} reports the band in which the
 * frame's top may lie, and {@code api} picks a random top margin inside it.
 */
public class CameraStateMonitor {
    public final AppSettings config;
    public final RandomUtil api;
    public final Listener stateSource;
    public final Logger logger;

    public CameraStateMonitor(AppSettings config, RandomUtil api, Listener stateSource, Logger logger) {
        this.config = config;
        this.api = api;
        this.stateSource = stateSource;
        this.logger = logger;
    }
}
