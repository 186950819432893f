/*
 * Encrypts byte payloads with AES in CBC mode with PKCS7 padding, under a 256-bit key derived once
 * per instance through PBKDF2. The constructor picks the PBKDF2 variant by Android version,
 * derives the key from a random UUID password and salt, and creates the ciphers. Each encrypt()
 * then draws a fresh IV into the shared iv array before it encrypts. Calls on one instance share
 * encryptCipher and iv, so they must not overlap, and the IV must be read before the next call.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Build;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES256暗号化処理を行う
 */
public class AesCipherHelper {
    public final SecretKey secretKey;
    public final byte[] iv;
    public final byte[] keyBytes;
    public final Cipher cipher;
    public final Cipher encryptCipher;

    /**
     * Builds a fresh AES-256 key for each instance. The password and salt are not kept, so the key
     * cannot be derived again; a decrypting side needs keyBytes and the payload's iv.
     */
    public AesCipherHelper() throws CipherSetupException {

        // Key用パスワードを生成
        final String newKeyPassword = UUID.randomUUID().toString();
        final String pbeAlgorithm;
        final int pbeIterations;

        // Refilled by every encrypt() call, so it holds the IV of the last payload.
        iv = generateIv();

        // From Android P (API 28) the SHA-256 variant runs at 30000 iterations; older versions use
        // SHA-1 at 5000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Pie 以上の場合
            pbeAlgorithm = "PBKDF2WithHmacSHA256";
            pbeIterations = 30000;
        } else {
            pbeAlgorithm = "PBKDF2WithHmacSHA1";
            pbeIterations = 5000;
        }

        try {
            final SecretKeyFactory factory =
                    SecretKeyFactory.getInstance(pbeAlgorithm);
            final byte[] saltBytes = new SecureRandom().generateSeed(8);
            // A 256-bit key length makes the derived key 32 bytes, which selects AES-256.
            final PBEKeySpec keySpec = new PBEKeySpec(
                    newKeyPassword.toCharArray(),
                    saltBytes,
                    pbeIterations,
                    256
            );
            secretKey = new SecretKeySpec(factory.generateSecret(keySpec).getEncoded(), "AES");

            // 共通鍵のバイト配列を取得しておく
            keyBytes = ((SecretKeySpec)secretKey).getEncoded();
            // AES暗号化用Cipher
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

            // AES暗号化用Cipher
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | NoSuchPaddingException e) {
            throw new CipherSetupException(e);
        }
    }

    /**
     * 暗号化
     * @param data 平文データ
     * @return 暗号データ
     * @throws CryptoWrapException
     */
    public byte[] encrypt(byte[] data) throws CryptoWrapException {
        byte[] encryptedData;
        try {
            // A new random IV on every call keeps equal plaintexts from giving equal ciphertexts
            // under this key.
            new SecureRandom().nextBytes(iv);
            // 暗号化モードで初期化
            encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey,
                    new IvParameterSpec(iv));
            // PKCS7 padding rounds up to the next 16-byte block: 20 bytes of data give 32 bytes,
            // and exactly 32 bytes give 48.
            encryptedData = encryptCipher.doFinal(data);
        } catch (InvalidAlgorithmParameterException
                | InvalidKeyException
                | BadPaddingException
                | IllegalBlockSizeException e) {
            throw new CryptoWrapException(e);
        }

        return encryptedData;
    }

    /**
     * 16 bytes is the AES block size, which is the IV length CBC requires.
     */
    public final byte[] generateIv() {
        final SecureRandom sr = new SecureRandom();
        final byte[] iv = new byte[16];
        sr.nextBytes(iv);
        return iv;
    }
}
