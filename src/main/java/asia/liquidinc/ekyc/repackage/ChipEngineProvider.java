/*
 * Lazily creates one shared RegionBuilder on the first getEngine call, then returns it.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipEngineProvider {
    public static RegionBuilder engine;

    public static RegionBuilder getEngine() {
        if (engine == null) {
            engine = new RegionBuilder();
        }
        return engine;
    }
}
