/*
 * A ScanController whose getState always returns null and whose reset does nothing.
 */
package asia.liquidinc.ekyc.repackage;

public class NullPanelProvider implements ScanController {
    @Override public MessageHolder getState() { return null; }
    @Override public void reset() { /* no-op */ }
}
