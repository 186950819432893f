/*
 * Checked exception built either from a security exception as cause or from a plain message.
 */
package asia.liquidinc.ekyc.repackage;

import java.security.GeneralSecurityException;

public class CryptoException2 extends Exception {
    public CryptoException2(GeneralSecurityException cause) {
        super(cause);
    }

    public CryptoException2(String message) {
        super(message);
    }
}
