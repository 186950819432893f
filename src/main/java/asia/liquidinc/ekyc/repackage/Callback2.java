/*
 * Callback contract that reports one asynchronous result of type T, or its failure.
 */
package asia.liquidinc.ekyc.repackage;

public interface Callback2<T> {
    void onSuccess(T res);
    void onFailure(Throwable exception);
}
