package asia.liquidinc.ekyc.repackage;

/**
 * A {@link Callback2} under the names some of the request callbacks implement: onResult for a
 * delivered value and onError for a failure. The Callback2 calls are passed on to them.
 */
public interface ResultObserver<T> extends Callback2<T> {
    void onResult(T result);

    void onError(Throwable error);

    @Override
    default void onSuccess(T res) {
        onResult(res);
    }

    @Override
    default void onFailure(Throwable exception) {
        onError(exception);
    }
}
