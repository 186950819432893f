/*
 * Holds one SessionController in a mutable field.
 */
package asia.liquidinc.ekyc.repackage;

public class SessionHolder2 {
    public SessionController session;

    public SessionHolder2(SessionController session) {
        this.session = session;
    }
}
