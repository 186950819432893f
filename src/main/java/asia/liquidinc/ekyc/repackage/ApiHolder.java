/*
 * Holds one ResultCallbackHandler reference that is fixed at construction.
 */
package asia.liquidinc.ekyc.repackage;

public class ApiHolder {
    public final ResultCallbackHandler service;

    public ApiHolder(ResultCallbackHandler service) {
        this.service = service;
    }
}
