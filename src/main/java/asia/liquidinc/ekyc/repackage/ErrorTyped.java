package asia.liquidinc.ekyc.repackage;

/**
 * Outcome callback of a start-up task: onSuccess without a value, or onFailure with the typed
 * error and its cause (null when there is none). The type parameter is bounded by ResultMarker3,
 * which ErrorCode3 implements.
 */
public interface ErrorTyped<T extends ResultMarker3> {
    void onSuccess();

    void onFailure(T errorType, Exception cause);
}
