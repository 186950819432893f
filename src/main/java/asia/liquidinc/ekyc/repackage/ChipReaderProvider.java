/*
 * Lazily builds one RetryConfig around a ContextHolder on the first getInstance call. Every later
 * call returns that same instance and ignores the context it is given.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public class ChipReaderProvider {
    public static RetryConfig nfcChipReader;

    public static RetryConfig getInstance(Context context) {
        if (nfcChipReader == null) {
            nfcChipReader = new RetryConfig(new ContextHolder(context));
        }

        return nfcChipReader;
    }
}
