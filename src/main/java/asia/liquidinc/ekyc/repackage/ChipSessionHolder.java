/*
 * Holds a SessionListener reference that callers may replace.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipSessionHolder {
    public SessionListener session = null;

    public ChipSessionHolder(SessionListener session) {
        this.session = session;
    }
}
