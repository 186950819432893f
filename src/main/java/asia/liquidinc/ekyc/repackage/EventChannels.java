/*
 * Groups seven RotatedBitmapHolder channels, one per UI event such as start, stop, error and
 * click. Each gets its own fresh holder at construction, so none is null unless a public field is
 * reassigned.
 */
package asia.liquidinc.ekyc.repackage;

public class EventChannels {
    public RotatedBitmapHolder onCancel;
    public RotatedBitmapHolder onClick;
    public RotatedBitmapHolder onError;
    public RotatedBitmapHolder onLayout;
    public RotatedBitmapHolder onStart;
    public RotatedBitmapHolder onStop;
    public RotatedBitmapHolder onSuccess;

    public EventChannels() {
        this.onStart = new RotatedBitmapHolder();
        this.onStop = new RotatedBitmapHolder();
        this.onError = new RotatedBitmapHolder();
        this.onSuccess = new RotatedBitmapHolder();
        this.onCancel = new RotatedBitmapHolder();
        this.onClick = new RotatedBitmapHolder();
        this.onLayout = new RotatedBitmapHolder();
    }
}
