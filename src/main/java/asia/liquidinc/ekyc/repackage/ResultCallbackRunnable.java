package asia.liquidinc.ekyc.repackage;

/**
 * Task that performs a deferred subscription: when it runs, it subscribes the stored subscriber to
 * that subscriber's own upstream.
 */
public class ResultCallbackRunnable implements Task {
    public final DelayedSource.DelayedSubscriber subscriber;

    public ResultCallbackRunnable(DelayedSource.DelayedSubscriber delayedSubscriber) {
        this.subscriber = delayedSubscriber;
    }

    @Override
    public void run() {
        this.subscriber.upstream.subscribe(this.subscriber);
    }
}
