/*
 * Wraps one DocumentFlow in a mutable field.
 */
package asia.liquidinc.ekyc.repackage;

public class ResponseHolder2 {

    public DocumentFlow response;

    public ResponseHolder2(DocumentFlow response) {
        this.response = response;
    }
}
