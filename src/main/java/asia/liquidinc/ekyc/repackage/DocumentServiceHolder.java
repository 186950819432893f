/*
 * Static slot for one shared RequestBundle, null until something assigns it.
 */
package asia.liquidinc.ekyc.repackage;

public class DocumentServiceHolder {
    public static RequestBundle documentService;
}
