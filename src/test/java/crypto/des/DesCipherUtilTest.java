/*
 * Checks DesCipherUtil's retail MAC and two-key triple DES against the same steps built from the
 * JDK's single-block DES/ECB/NoPadding. Each test builds the expected bytes block by block with
 * des and xor, then compares them with one call to the class under test. A seeded Random makes the
 * keys and data repeat on every run.
 */
package crypto.des;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** DesCipherUtil against the JDK's single DES: the retail MAC and 2-key 3DES of the residence card. */
public class DesCipherUtilTest {
  /**
   * The MAC test hands this all-zero IV to both the expected chain and DesCipherUtil.
   */
  private static final byte[] ZERO_IV = new byte[8];
  private final Random random = new Random(9797);

  private byte[] bytes(int length) {
    byte[] bytes = new byte[length];
    random.nextBytes(bytes);
    return bytes;
  }

  private static byte[] des(int mode, byte[] key, byte[] block) throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
    cipher.init(mode, new SecretKeySpec(key, "DES"));
    return cipher.doFinal(block);
  }

  /**
   * Only the first 8 bytes, one DES block, are XORed.
   */
  private static byte[] xor(byte[] a, byte[] b) {
    byte[] out = new byte[8];
    for (int i = 0; i < 8; i++) {
      out[i] = (byte) (a[i] ^ b[i]);
    }
    return out;
  }

  @Test
  public void retailMacIsIso9797Algorithm3WithPaddingMethod2() throws Exception {
    for (int length : new int[] {8, 13, 32}) {
      byte[] key = bytes(16);
      // The 16-byte key splits into k1, its first half, and k2, its second half.
      byte[] k1 = Arrays.copyOf(key, 8);
      byte[] k2 = Arrays.copyOfRange(key, 8, 16);
      byte[] message = bytes(length);
      // Padding method 2 adds 0x80 and then zeros up to a block boundary, and adds a whole block
      // when the length is already a multiple of 8. So 13 becomes 16 with 0x80 at index 13, 8
      // becomes 16 with 0x80 at index 8, and 32 becomes 40.
      byte[] padded = Arrays.copyOf(message, length / 8 * 8 + 8);
      padded[length] = (byte) 0x80;
      byte[] chain = ZERO_IV;
      for (int i = 0; i < padded.length; i += 8) {
        chain = des(Cipher.ENCRYPT_MODE, k1, xor(chain, Arrays.copyOfRange(padded, i, i + 8)));
      }
      // Only the final CBC block gets the extra k2 decrypt and k1 encrypt.
      byte[] expected = des(Cipher.ENCRYPT_MODE, k1, des(Cipher.DECRYPT_MODE, k2, chain));

      assertArrayEquals("length " + length, expected, DesCipherUtil.retailMac(message, key, ZERO_IV));
    }
  }

  @Test
  public void cryptTripleDesIsTwoKeyEdeInCbcModeBothWays() throws Exception {
    byte[] key = bytes(16);
    byte[] k1 = Arrays.copyOf(key, 8);
    byte[] k2 = Arrays.copyOfRange(key, 8, 16);
    byte[] iv = bytes(8);
    byte[] plain = bytes(32);
    byte[] expected = new byte[32];
    byte[] chain = iv;
    for (int i = 0; i < 32; i += 8) {
      byte[] block = xor(chain, Arrays.copyOfRange(plain, i, i + 8));
      // Each block is encrypted with k1, decrypted with k2 and encrypted with k1, and the result
      // chains into the next block.
      chain = des(Cipher.ENCRYPT_MODE, k1, des(Cipher.DECRYPT_MODE, k2, des(Cipher.ENCRYPT_MODE, k1, block)));
      System.arraycopy(chain, 0, expected, i, 8);
    }

    assertArrayEquals(expected, DesCipherUtil.cryptTripleDes(plain, key, iv, Cipher.ENCRYPT_MODE));
    assertArrayEquals(plain, DesCipherUtil.cryptTripleDes(expected, key, iv, Cipher.DECRYPT_MODE));
  }
}
