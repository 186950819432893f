/*
 * Mutable pair of a document side and a connection state.
 */
package asia.liquidinc.ekyc.repackage;

public class PairHolder2 {

    public DocumentSide first;
    public ConnectionState2 second;

    public PairHolder2(DocumentSide first, ConnectionState2 second) {
        this.first = first;
        this.second = second;
    }
}
