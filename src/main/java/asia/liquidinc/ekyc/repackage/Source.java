/*
 * Delivers values of type T to the non-null callback given to subscribe.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public interface Source<T> {

    void subscribe(@NonNull final Callback2<? super T> callback2);
}
