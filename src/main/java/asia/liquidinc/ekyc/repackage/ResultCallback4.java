package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

/**
 * Emitter handed to a ResultCallback5 source: it forwards the result or the error downstream.
 */
public interface ResultCallback4<T> {
    void onResult(T result);

    void onError(@NonNull Throwable error);
}
