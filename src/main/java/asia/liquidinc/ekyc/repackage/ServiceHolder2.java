/*
 * Holds one Listener, fixed at construction, in a public final field.
 */
package asia.liquidinc.ekyc.repackage;

public class ServiceHolder2 {
    public final Listener service;

    public ServiceHolder2(Listener cardReadResultListener) {
        this.service = cardReadResultListener;
    }
}
