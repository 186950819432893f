/*
 * Bundle of three collaborators, a MarkerInterface, a ResultTarget and a Logger, each fixed at
 * construction, and typed through Tagged.
 */
package asia.liquidinc.ekyc.repackage;

public class ServiceBundle4 implements Tagged {
    public final MarkerInterface sdkConfig;
    public final ResultTarget endpoints;
    public final Logger session;

    public ServiceBundle4(
            MarkerInterface sdkConfig,
            ResultTarget endpoints,
            Logger session) {
        this.sdkConfig = sdkConfig;
        this.endpoints = endpoints;
        this.session = session;
    }
}
