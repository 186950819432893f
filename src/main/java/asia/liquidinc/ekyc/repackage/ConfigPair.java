/*
 * Immutable pair of a settings marker and a Logger sink.
 */
package asia.liquidinc.ekyc.repackage;

public class ConfigPair {
    public final MarkerInterface settings;
    public final Logger sink;

    public ConfigPair(MarkerInterface settings, Logger sink) {
        this.settings = settings;
        this.sink = sink;
    }
}
