/*
 * Holds one CvEvent and one TimedData in final fields set by the constructor.
 */
package asia.liquidinc.ekyc.repackage;

public class ProcessorPair {

    public final CvEvent primary;
    public final TimedData secondary;

    public ProcessorPair(CvEvent primary, TimedData secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
