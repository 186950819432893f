/*
 * An Observable that subscribes a FlatMapObserver to its source when subscribed. Each source
 * result is passed through the mapper to get a new Source. That Source is then subscribed with a
 * PassThroughObserver, which forwards its result or error to the same downstream callback. Errors
 * from the source, exceptions thrown by the mapper, and a null mapped source all end up at
 * downstream.onFailure.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public class FlatMapObservable<T, R> extends Observable<R> {
    public final Source<? extends T> source;
    public final Transformer<? super T, ? extends Source<? extends R>> mapper;

    public FlatMapObservable(
            Source<? extends T> source,
            Transformer<? super T, ? extends Source<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Callback2<? super R> observer) {
        // Nothing runs until a subscriber arrives, and each subscription builds its own chain of
        // observers.
        source.subscribe(new FlatMapObserver<>(observer, mapper));
    }

    public static final class FlatMapObserver<T, R> implements ResultObserver<T> {

        public final Callback2<? super R> downstream;
        public final Transformer<? super T, ? extends Source<? extends R>> mapper;

        public FlatMapObserver(
                Callback2<? super R> downstream,
                Transformer<? super T, ? extends Source<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onResult(T input) {
            Source<? extends R> mappedSource;
            try {
                // Apply the mapping function
                Source<? extends R> result1 = mapper.apply(input);

                // Require non-null result
                Objects.requireNonNull(result1);
                mappedSource = (Source<? extends R>) result1;
            } catch (Throwable t) {
                // Report mapping errors to the downstream observer
                downstream.onFailure(t);
                return;
            }

            // Subscribe the pass-through observer to the mapped source
            PassThroughObserver<R> passThrough = new PassThroughObserver<>(downstream);
            // The subscribe call sits outside the try, so an exception thrown while subscribing
            // propagates to the caller rather than to downstream.onFailure.
            mappedSource.subscribe(passThrough);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onFailure(e);
        }
    }

    /**
     * Adapts the ResultObserver methods onResult and onError to the Callback2 methods onSuccess
     * and onFailure.
     */
    public static final class PassThroughObserver<R> implements ResultObserver<R> {

        public final Callback2<? super R> downstream;

        public PassThroughObserver(Callback2<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onResult(R mappedValue) {
            downstream.onSuccess(mappedValue);
        }

        @Override
        public void onError(Throwable mappedError) {
            downstream.onFailure(mappedError);
        }
    }
}
