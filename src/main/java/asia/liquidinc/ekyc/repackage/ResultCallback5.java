package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

/**
 * Source of one result, run once per subscription by Responder: it delivers its value or error
 * to the given emitter.
 *
 * @param <T> the type of the delivered value
 */
public interface ResultCallback5<T> {
    void deliver(@NonNull ResultCallback4<T> emitter);
}
