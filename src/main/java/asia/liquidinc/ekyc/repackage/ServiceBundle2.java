/*
 * Holds one MarkerInterface service and one Logger in final fields that are set once.
 */
package asia.liquidinc.ekyc.repackage;

public class ServiceBundle2 {
    public final MarkerInterface service;
    public final Logger log;

    public ServiceBundle2(MarkerInterface markerInterface, Logger log) {
        this.service = markerInterface;
        this.log = log;
    }
}
