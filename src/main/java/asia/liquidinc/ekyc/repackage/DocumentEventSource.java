/*
 * Marker interface that adds no members to TimeoutWatcher.
 */
package asia.liquidinc.ekyc.repackage;

public interface DocumentEventSource extends TimeoutWatcher {
}
