/*
 * Adapts a ResultCallback5 source into an Observable. Each subscription wraps the subscriber in an
 * Emitter and hands it to the source. The source's onResult and onError calls become onSuccess and
 * onFailure on the subscriber.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class Responder<T extends Object> extends Observable<T> {
	public final ResultCallback5<T> source;

	public Responder(ResultCallback5<T> source) {
		this.source = source;
	}

	@Override
	public void subscribeActual(@NonNull Callback2<? super T> s) {
		Emitter<T> parent = new Emitter<>(s);
		source.deliver(parent);
	}

	public static final class Emitter<T> implements ResultCallback4<T> {

		public Callback2<? super T> downstream;

		public Emitter(Callback2<? super T> downstream) {
			this.downstream = downstream;
		}

		@Override
		public void onResult(T result) {
			downstream.onSuccess(result);
		}

		@Override
		public void onError(@NonNull Throwable e) {
			downstream.onFailure(e);
		}
	}
}
