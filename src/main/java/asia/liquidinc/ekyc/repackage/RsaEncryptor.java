/*
 * Encrypts byte arrays with an RSA public key that is given as Base64 X.509 data. The cipher is
 * built once, in the constructor, using PKCS#1 v1.5 padding. Key decoding and cipher setup
 * failures become CryptoException2. Encryption failures become CryptoWrapException.
 */
package asia.liquidinc.ekyc.repackage;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Encrypts data with an RSA public key.
 */
public class RsaEncryptor {

    public final Cipher cipher;

    public RsaEncryptor(String publicJwkPart) throws CryptoException2 {
        // Malformed Base64 makes android.util.Base64 throw IllegalArgumentException, which is not
        // wrapped here.
        byte[] decodedKey = Base64.decode(publicJwkPart, Base64.DEFAULT);
        X509EncodedKeySpec x509Spec = new X509EncodedKeySpec(decodedKey);
        final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509Spec);
            cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        } catch (NoSuchAlgorithmException
                | InvalidKeySpecException
                | NoSuchPaddingException
                | InvalidKeyException e) {
            throw new CryptoException2(e);
        }
    }

    /**
     * Encrypts the given bytes.
     *
     * @param target data to encrypt
     * @return encrypted data
     * @throws CryptoWrapException if encryption fails
     */
    public byte[] encrypt(byte[] target) throws CryptoWrapException {
        try {
            // doFinal resets the cipher to its initialized state, so encrypt can be called
            // repeatedly. With PKCS#1 padding, input longer than the key size in bytes minus 11
            // fails with IllegalBlockSizeException.
            return cipher.doFinal(target);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw new CryptoWrapException(e);
        }
    }
}
