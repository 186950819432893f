package asia.liquidinc.ekyc.repackage;

public class EventChannels {
    public EventChannel onCancel;
    public EventChannel onClick;
    public EventChannel onError;
    public EventChannel onLayout;
    public EventChannel onStart;
    public EventChannel onStop;
    public EventChannel onSuccess;

    /**
     * All seven channels are created here, so none starts null. The fields are not final and can
     * be replaced later.
     */
    public EventChannels() {
        this.onStart = new EventChannel();
        this.onStop = new EventChannel();
        this.onError = new EventChannel();
        this.onSuccess = new EventChannel();
        this.onCancel = new EventChannel();
        this.onClick = new EventChannel();
        this.onLayout = new EventChannel();
    }
}
