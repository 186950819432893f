/*
 * Stores the given key, unchanged, in its final token field.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class TokenHolder {

    @NonNull
    public final String token;

    public TokenHolder(@NonNull String key, String customerUid) {
        token = key;
    }
}
