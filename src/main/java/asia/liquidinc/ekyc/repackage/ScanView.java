/*
 * Interface that adds no members to DocumentEventSource.
 */
package asia.liquidinc.ekyc.repackage;

public interface ScanView extends DocumentEventSource {
}
