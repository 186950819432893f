package asia.liquidinc.ekyc.repackage;

/**
 * Simple container holding a {@link MarkerInterface} and a
 * {@link Logger} pair.
 */
public class MarkerLoggerPair {
    public final MarkerInterface marker;
    public final Logger logger;
    /**
     * Both fields are set once and never change; nulls are not rejected.
     */
    public MarkerLoggerPair(MarkerInterface marker, Logger logger) { this.marker = marker; this.logger = logger; }
}
