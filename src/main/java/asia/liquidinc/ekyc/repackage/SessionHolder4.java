/*
 * Plain holder of one ResultCallbackHandler, set by its constructor and publicly reassignable.
 */
package asia.liquidinc.ekyc.repackage;

public class SessionHolder4 {
    public ResultCallbackHandler session;

    public SessionHolder4(ResultCallbackHandler session) {
        this.session = session;
    }
}
