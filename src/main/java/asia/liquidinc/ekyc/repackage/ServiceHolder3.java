/*
 * Holds a final ResultCallbackHandler, exposed as stateStore and fixed at construction.
 */
package asia.liquidinc.ekyc.repackage;

public class ServiceHolder3 {
    public final ResultCallbackHandler stateStore;

    public ServiceHolder3(ResultCallbackHandler service) {
        this.stateStore = service;
    }
}
