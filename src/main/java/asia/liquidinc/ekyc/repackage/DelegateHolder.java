/*
 * Holds one DocumentFlow delegate behind the Listener3 interface and adds no behavior.
 */
package asia.liquidinc.ekyc.repackage;

public class DelegateHolder implements Listener3 {
    public DocumentFlow delegate;

    public DelegateHolder(DocumentFlow delegate) {
        this.delegate = delegate;
    }
}
