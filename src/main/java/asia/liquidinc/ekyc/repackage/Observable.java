/*
 * Base source whose subscribe goes straight to subscribeActual. observeOn wraps it in a
 * DelayedSource on the given executor, passing the retry count, retry delay and error callback as
 * they stand when observeOn is called.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public abstract class Observable<T> implements Source<T> {

    public int retryCount = 0;

    public long retryDelay = 0L;

    public ErrorCallback2 errorCallback;

    public Observable<T> observeOn(ExecutorService watcher) {
        return new DelayedSource<>(this, watcher, this.retryCount, this.retryDelay, this.errorCallback);
    }

    public abstract void subscribeActual(Callback2<? super T> callback);

    @Override
    public void subscribe(@NonNull Callback2<? super T> callback) {
        subscribeActual(callback);
    }
}
