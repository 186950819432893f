package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

/**
 * Work run by AsyncCallback: it receives the emitter and signals success or failure through it.
 */
public interface ResultCallback {
    void onResult(@NonNull Observer3 emitter);
}
