/*
 * Collects byte-level crypto helpers: SHA-512 hashing, Base64 and hex encoding, AES decryption of
 * an IV-prefixed Base64 string, and building an EncryptedPayload. In encrypt, the RsaEncryptor
 * processes both the hash of nonce plus data and the raw AES key bytes, and the AesCipherHelper
 * encrypts the data itself. decryptBase64 reads an IV-first layout like the one encrypt builds.
 */
package asia.liquidinc.ekyc.repackage;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;

public class CryptoHelper {

    /**
     * Created on the first sha512 call and reused afterwards, so sha512 calls on one instance must
     * not overlap.
     */
    public MessageDigest digest;

    public AesCipherHelper createKeyParams() throws CipherSetupException {

        return new AesCipherHelper();
    }

    public byte[] sha512(byte[] item) throws CryptoException {

        if (digest == null) {

            try {
                digest = MessageDigest.getInstance("SHA-512");
            } catch (NoSuchAlgorithmException e) {
                throw new CryptoException(e);
            }
        }

        // reset drops any leftover input, so each hash covers only item.
        digest.reset();
        digest.update(item);

        return digest.digest();
    }

    public byte[] decryptBase64(String encrypttedAndBase64, AesCipherHelper h) throws SecurityWrapException {

        final byte[] target = Base64.decode(encrypttedAndBase64.getBytes(), Base64.NO_WRAP);

        // The first 16 decoded bytes are the IV and the rest is ciphertext, so 40 decoded bytes
        // split into 16 and 24.
        final byte[] iv = Arrays.copyOfRange(target, 0, 16);
        final byte[] enc = Arrays.copyOfRange(target, 16, target.length);

        try {
            // The cipher and key come from h, and any init or padding failure is rethrown as
            // SecurityWrapException.
            h.cipher.init(Cipher.DECRYPT_MODE, h.secretKey, new IvParameterSpec(iv));
            return h.cipher.doFinal(enc);
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            throw new SecurityWrapException(e);
        }
    }

    public EncryptedPayload encrypt(
            RsaEncryptor encryptor,
            AesCipherHelper key,
            byte[] data,
            byte[] nonce) throws ChipException {

        try {
            // The hash covers the nonce followed by the data, so nonce {1} with data {2,3} hashes
            // {1,2,3}.
            final byte[] signature = encryptor.encrypt(sha512(concat(nonce, data)));
            final byte[] aesKey = encryptor.encrypt(key.keyBytes);
            final byte[] encrypt = key.encrypt(data);
            // The IV is prefixed, unencrypted, to the AES ciphertext.
            final byte[] plain = concat(key.iv, encrypt);
            return new EncryptedPayload(plain, signature, aesKey, nonce);
        } catch (CryptoException | CryptoWrapException e) {
            throw new ChipException(e);
        }
    }

    public String encodeKey(
            RsaEncryptor encryptor,
            AesCipherHelper key) throws CryptoWrapException {

        final byte[] aesKey = encryptor.encrypt(key.keyBytes);

        return Base64.encodeToString(aesKey, Base64.NO_WRAP);
    }

    public byte[] concat(byte[] s, byte[] t) {

        final byte[] tempo = new byte[s.length + t.length];

        System.arraycopy(s, 0, tempo, 0, s.length);
        System.arraycopy(t, 0, tempo, s.length, t.length);

        return tempo;
    }

    public String toBase64(byte[] arrayByte) {

        return Base64.encodeToString(arrayByte, Base64.NO_WRAP);
    }

    public String encode(String token) {

        if (token == null) {
            return null;
        }

        // Converts standard Base64 into the URL-safe alphabet without padding, so "ab+/cw=="
        // becomes "ab-_cw".
        return token
                .replace("+", "-")
                .replace("/", "_")
                .replace("=", "");
    }

    /**
     * Upper-case hexadecimal form of the bytes, two digits each, so {0x0a, 0xff} gives "0AFF".
     */
    public String toHexString(byte[] bytes) {

        final StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask maps the signed byte to 0 to 255, so -1 prints as "FF".
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
