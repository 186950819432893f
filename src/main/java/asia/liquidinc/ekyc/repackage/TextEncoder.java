package asia.liquidinc.ekyc.repackage;

/**
 * Text-encoding collaborator handed to the verification clients at construction. The callers
 * only create and pass it on; no operation of it is used yet, so it declares none.
 */
public class TextEncoder implements Marker22 {
    public TextEncoder() {
    }
}
