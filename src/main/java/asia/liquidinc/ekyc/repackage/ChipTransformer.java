/*
 * Turns each upstream value into an AsyncCallback that wraps a ChipResultCallback built from this
 * transformer and the request. The processor and three strings reach that callback only through
 * the transformer passed to it.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipTransformer implements Transformer {

    public final ChipProcessor processor;
    public final String flag;
    public final String granted;
    public final String cuts;

    public ChipTransformer(ChipProcessor processor, String flag, String granted, String cuts) {
        this.processor = processor;
        this.flag = flag;
        this.granted = granted;
        this.cuts = cuts;
    }

    @Override
    public Object apply(Object upstream) {
        // Any upstream value that is not an UploadRequest fails here with ClassCastException.
        UploadRequest uploadRequest = (UploadRequest) upstream;
        ChipResultCallback task = new ChipResultCallback(this, uploadRequest);
        return new AsyncCallback(task); // Observable
    }
}
