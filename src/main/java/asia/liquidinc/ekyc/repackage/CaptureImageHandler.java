package asia.liquidinc.ekyc.repackage;

/**
 * What {@link ChipCapturePresenter#onResult} uses to move the back-side capture flow between card
 * off, card on and card stable, to vibrate once on success and to log the back-side KPI events:
 * {@code ticker} is the capture config (the stable-frame count), {@code timings} keeps the time of
 * each success, {@code feedback} vibrates and {@code tracker} is the event logger.
 */
public class CaptureImageHandler {
    public final Listener stateSource;
    public final RetryConfig ticker;
    public final LogSink timings;
    public final VibrationHelper feedback;
    public final ResultTarget tracker;

    public CaptureImageHandler(Listener stateSource, RetryConfig ticker, LogSink timings, VibrationHelper feedback, ResultTarget tracker) {
        this.stateSource = stateSource;
        this.ticker = ticker;
        this.timings = timings;
        this.feedback = feedback;
        this.tracker = tracker;
    }
}
