/*
 * Mutable holder for one message string.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class MessageHolder {
    @NonNull
    public String message;

    /**
     * The int argument is not stored.
     */
    public MessageHolder(int i, @NonNull String str) {
        this.message = str;
    }
}
