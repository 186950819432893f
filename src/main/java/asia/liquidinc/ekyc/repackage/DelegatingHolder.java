/*
 * Implements ListenerMarker3 and only keeps the DocumentFlow given at construction, in a mutable
 * field.
 */
package asia.liquidinc.ekyc.repackage;

public class DelegatingHolder implements ListenerMarker3 {
    public DocumentFlow holder;

    public DelegatingHolder(DocumentFlow holder) {
        this.holder = holder;
    }
}
