/*
 * Mutable holder for one UploadRequest; it is null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public class ResultHolder2 {

    public UploadRequest result;
}
