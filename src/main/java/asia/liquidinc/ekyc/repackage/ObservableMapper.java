/*
 * Chains an asynchronous source into a second step chosen from the source's value. execute
 * subscribes a MapObserver to the source. When the source yields a value, the mapper picks the
 * next ResultCallback3, which reports back to the same observer. The observer then forwards that
 * success or failure to the caller's callback.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public class ObservableMapper<T> extends CallbackTask2 {
    public final Source<? extends T> source;
    public final Transformer<? super T, ? extends ResultCallback3> mapper;

    public ObservableMapper(Source<? extends T> source, Transformer<? super T, ? extends ResultCallback3> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void execute(VerifyCallback callback) {
        MapObserver<T> parent = new MapObserver<>(callback, this.mapper);
        this.source.subscribe(parent);
    }

    public static final class MapObserver<T> implements Callback2<T>, VerifyCallback {
        public final VerifyCallback downstream;
        public final Transformer<? super T, ? extends ResultCallback3> mapper;

        public MapObserver(VerifyCallback downstream, Transformer<? super T, ? extends ResultCallback3> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onSuccess() {
            VerifyCallback verifyCallback = this.downstream;
            verifyCallback.onSuccess();
        }

        @Override
        public void onSuccess(T element) {
            ResultCallback3 callback;
            try {
                Transformer<? super T, ? extends ResultCallback3> transformer = this.mapper;
                ResultCallback3 next = transformer.apply(element);
                // A null result from the mapper throws here and is reported downstream as a
                // failure, the same as any error the mapper raises.
                Objects.requireNonNull(next);
                callback = next;
            } catch (Throwable th) {
                this.downstream.onFailure(th);
                return;
            }
            // This runs outside the try, so an exception thrown while starting the next step is
            // not sent to downstream.
            callback.onResult(this);
        }

        @Override
        public void onFailure(Throwable th) {
            VerifyCallback verifyCallback = this.downstream;
            verifyCallback.onFailure(th);
        }
    }
}
