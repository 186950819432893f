package crypto.des;

import java.io.ByteArrayOutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipherUtil {

    /**
     * 16バイトの2TDES鍵を24バイトの3TDES鍵に拡張する。
     * 鍵の先頭8バイトを末尾に付加して構成する。
     */
    private static byte[] expandTo24ByteKey(byte[] key16) {
        byte[] key24 = new byte[24];

        // Only 16 bytes are accepted. The result is K1|K2|K1, which DESede treats as two-key
        // triple DES.
        if (key16.length != 16) {
            throw new IllegalArgumentException("鍵長が不正です。鍵の長さは " + key16.length);
        }

        // 先頭16バイトコピー
        System.arraycopy(key16, 0, key24, 0, 16);
        // 先頭8バイトを17バイト目以降にコピー
        System.arraycopy(key16, 0, key24, 16, 8);

        return key24;
    }

    /**
     * ISO/IEC 9797-1 Padding Method 2
     * 0x80を付加後、8の倍数になるまで0x00でパディングする
     */
    public static byte[] padIso9797(byte[] data, int offset) {
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        // For example, offset 5 gives 5 + 1 + 2 = 8 bytes, offset 8 gives 16, and offset 0 gives
        // one 8-byte block.
        byteOutputStream.write(data, 0, offset);

        // 0x80 を付加
        byteOutputStream.write((byte) 0x80);

        // 8の倍数になるまで 0x00 を付加
        while (byteOutputStream.size() % 8 != 0) {
            byteOutputStream.write((byte) 0x00);
        }

        return byteOutputStream.toByteArray();
    }

    /**
     * Retail MAC を計算する
     * @param message   データ（8バイト単位で処理される）
     * @param kics16byte    KICS（16byte）
     * @param iv    初期ベクター
     * @return
     * @throws java.security.InvalidAlgorithmParameterException
     * @throws java.security.InvalidKeyException
     * @throws java.security.NoSuchAlgorithmException
     * @throws javax.crypto.BadPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.NoSuchPaddingException
     */
    public static byte[] retailMac(byte[] message, byte[] kics16byte, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[] key1 = new byte[8];
        byte[] key2 = new byte[8];

        // 鍵を暗号アルゴリズムの入力に合わせて分ける
        CardDataUtils.toHex(kics16byte);
        int length = kics16byte.length;
        // kics16byte needs at least 16 bytes. cbcMacDes also takes its key from the first 8 bytes.
        System.arraycopy(kics16byte, 0, key1, 0, 8);  // 先頭8バイト
        System.arraycopy(kics16byte, 8, key2, 0, 8);  // 後半8バイト

        // CBC-DES で途中生成
        byte[] macIntermediate = cbcMacDes(message, kics16byte, iv);

        // DES-1部
        SecretKeySpec secretKeySpec = new SecretKeySpec(key2, "DES");
        // The IV cancels out over these two steps. CBC decryption gives D(key2, X) XOR iv, and CBC
        // encryption XORs iv back in before E(key1), so the result is E(key1, D(key2, X)).
        IvParameterSpec ivSepc3 = new IvParameterSpec(iv);
        Cipher cipher3 = Cipher.getInstance("DES/CBC/NoPadding");
        cipher3.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSepc3);
        byte[] backData = cipher3.doFinal(macIntermediate);


        // IDES部
        SecretKeySpec secretKeyspec = new SecretKeySpec(key1, "DES");
        IvParameterSpec ivSpec2 = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeyspec, ivSpec2);
        byte[] macFinal = cipher.doFinal(backData);

        return macFinal;

    }

    /**
     * 3TDES
     */
    public static byte[] cryptTripleDes(byte[] source, byte[] key16, byte[] iv, int encryptMode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] key24 = expandTo24ByteKey(key16);
        SecretKeySpec spec = new SecretKeySpec(key24, "DESede");
        IvParameterSpec iv3 = new IvParameterSpec(iv);

        // With NoPadding, the source length must be a multiple of 8, or doFinal throws
        // IllegalBlockSizeException.
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(encryptMode, spec, iv3);

        byte[] cryptText = cipher.doFinal(source);

        CardDataUtils.toHex(cryptText);

        return cryptText;

    }

    /**
     * DES による CBC-MAC の途中値を計算する。
     * 各8バイトブロックを前段の暗号化結果と排他的論理和を取ってから DES で暗号化し、
     * 最後に残りのバイトと 0x80 からなるパディングブロックを同様に処理する。
     * @param cipherText    入力データ
     * @param kics8byte     暗号鍵（先頭8バイトを使用）
     * @param iv            初期ベクタ
     * @return              MAC 途中値
     */
    private static byte[] cbcMacDes(byte[] cipherText, byte[] kics8byte, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] CbcKey = new byte[8];
        byte[] block = new byte[8];
        byte[] precryptHex = iv.clone();
        byte[] calculatingBlock = new byte[8];
        byte[] encryptedLastBlock;

        System.arraycopy(kics8byte, 0, CbcKey, 0, 8);
        SecretKeySpec key = new SecretKeySpec(CbcKey, "DES");
        IvParameterSpec ivSpec = new IvParameterSpec(new byte[8]);
        Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);

        // 8バイトごとの処理
        for (int i = 0; i < cipherText.length / 8; i++) {
            System.arraycopy(cipherText, i * 8, block, 0, 8);

            CardDataUtils.toHex(block);

            // 前段の暗号化結果との排他的論理和
            for (int j = 0; j < 8; j++) {
                calculatingBlock[j] = (byte)(block[j] ^ precryptHex[j]);
            }

            CardDataUtils.toHex(calculatingBlock);

            SecretKeySpec macKey = new SecretKeySpec(CbcKey, "DES");
            IvParameterSpec ivSpecForMAC = new IvParameterSpec(new byte[8]);
            // Re-initialising the cipher for each block restarts its CBC state. Chaining therefore
            // comes only from the XOR above, which starts from the IV for the first block only.
            cipher = Cipher.getInstance("DES/CBC/NoPadding");

            // 暗号化
            cipher.init(Cipher.ENCRYPT_MODE, macKey, ivSpecForMAC);
            precryptHex = cipher.doFinal(calculatingBlock);

            CardDataUtils.toHex(precryptHex);
        }

        // パディングする
        byte[] paddingBlock = {(byte) 0x80, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00};
        // The bytes after the last whole block go in front of 0x80. The padding block is always
        // processed, even when the data length is already a multiple of 8.
        int tail = cipherText.length % 8;
        System.arraycopy(cipherText, cipherText.length - tail, paddingBlock, 0, tail);
        paddingBlock[tail] = (byte) 0x80;
        for (int j = 0; j < 8; j++) {
            calculatingBlock[j] = (byte)(paddingBlock[j] ^ precryptHex[j]);
        }

        // doFinal returns the cipher to its last init state, so this block uses the same key and
        // IV as the data blocks.
        encryptedLastBlock = cipher.doFinal(calculatingBlock);
        CardDataUtils.toHex(encryptedLastBlock);

        return encryptedLastBlock;

    }

}
