package cardsim;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for a contactless IC card (My Number card, driving licence, residence card) on the NFC reader: the
 * card side of ISO/IEC 7816-4 that the app's readers speak through {@link ShadowIsoDepCard}. It holds
 * applications, elementary files and PINs keyed by the bytes that SELECT names them with, and computes its
 * answers: READ BINARY, VERIFY with retry counters, GET CHALLENGE, the residence card's mutual authentication
 * (2-key 3DES, ISO 9797-1 MAC algorithm 3) and secure-messaging reads and VERIFY, and the signing key's
 * PKCS#1 signature. Each command and answer is kept, in hex, in {@link #transcript}.
 */
public final class CardSimulator {
  /** The card that lies on the reader; null when there is none. */
  public static volatile CardSimulator current;

  private static final byte[] OK = {(byte) 0x90, 0x00};
  private static final int SECURE_CHUNK = 0xF0;

  private final Map<String, byte[]> files = new HashMap<>();
  private final Map<String, String> filePins = new HashMap<>();
  private final Map<String, Pin> pins = new HashMap<>();
  private final List<String> applications = new ArrayList<>();
  private final SecureRandom random = new SecureRandom();
  public final List<String> transcript = new ArrayList<>();

  private String application = "";
  private String selected;
  private byte[] authKey;
  private byte[] challenge;
  private byte[] sessionKey;
  private PrivateKey signingKey;
  private String signingPin;

  private static final class Pin {
    final String value;
    int tries;
    boolean verified;

    Pin(String value, int tries) {
      this.value = value;
      this.tries = tries;
    }
  }

  /** What Android hands the foreground activity when a card is laid on the reader: an IsoDep tag's intent. */
  public static Intent tagIntent() {
    Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {TagTechnology.ISO_DEP}, new Bundle[] {new Bundle()}, 0L);
    return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
  }

  /** An application (a DF) that SELECT names with these bytes. */
  public CardSimulator application(byte[] name) {
    applications.add(hex(name));
    return this;
  }

  /** An elementary file under the given application ("" for the master file), readable once pin (or none) is verified. */
  public CardSimulator file(byte[] application, byte[] name, byte[] content, String pinKey) {
    String key = key(hex(application), hex(name));
    files.put(key, content);
    if (pinKey != null) {
      filePins.put(key, pinKey);
    }
    return this;
  }

  /** A PIN file under the given application, with its value and the tries left; returns its key for {@link #file}. */
  public String pin(byte[] application, byte[] name, String value, int tries) {
    String key = key(hex(application), hex(name));
    pins.put(key, new Pin(value, tries));
    return key;
  }

  /** The residence card's card number: the key of its mutual authentication and the value its VERIFY checks. */
  public CardSimulator cardNumber(String cardNumber, int tries) throws GeneralSecurityException {
    String upper = cardNumber.toUpperCase(Locale.ROOT);
    authKey = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(upper.getBytes(StandardCharsets.US_ASCII)), 16);
    pins.put("secure", new Pin(upper, tries));
    return this;
  }

  /** The signing key, usable once the PIN with this key is verified. */
  public CardSimulator signingKey(PrivateKey key, String pinKey) {
    signingKey = key;
    signingPin = pinKey;
    return this;
  }

  public int triesLeft(String pinKey) {
    return pins.get(pinKey).tries;
  }

  /** Answers one command APDU. */
  public byte[] process(byte[] apdu) {
    byte[] response;
    try {
      response = answer(apdu);
    } catch (GeneralSecurityException e) {
      response = new byte[] {0x6F, 0x00};
    }
    transcript.add(hex(apdu) + " -> " + hex(response));
    return response;
  }

  private byte[] answer(byte[] apdu) throws GeneralSecurityException {
    if (apdu.length < 4) {
      return new byte[] {0x67, 0x00};
    }
    int cla = apdu[0] & 0xFF;
    int ins = apdu[1] & 0xFF;
    int offset = ((apdu[2] & 0x7F) << 8) | (apdu[3] & 0xFF);
    byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + (apdu[4] & 0xFF))) : new byte[0];
    int le = apdu.length == 5 ? apdu[4] & 0xFF : apdu.length > 5 + data.length ? apdu[5 + data.length] & 0xFF : 0;
    boolean secure = (cla & 0x0C) != 0;
    switch (ins) {
      case 0xA4:
        return select(data);
      case 0xB0:
        return secure ? readSecure(offset) : read(offset, le == 0 ? 256 : le);
      case 0x20:
        return secure ? verifySecure(data) : verify(pins.get(selected), new String(data, StandardCharsets.US_ASCII));
      case 0x84:
        challenge = new byte[8];
        random.nextBytes(challenge);
        return concat(challenge, OK);
      case 0x82:
        return mutualAuthenticate(data);
      case 0x2A:
        return sign(data);
      default:
        return new byte[] {0x6D, 0x00};
    }
  }

  private byte[] select(byte[] name) {
    String id = hex(name);
    if (id.isEmpty() || id.equals("3F00")) {
      application = "";
      selected = null;
      return OK;
    }
    if (applications.contains(id)) {
      application = id;
      selected = null;
      return OK;
    }
    String key = key(application, id);
    if (files.containsKey(key) || pins.containsKey(key)) {
      selected = key;
      return OK;
    }
    return new byte[] {0x6A, (byte) 0x82};
  }

  private byte[] readable() {
    byte[] content = selected == null ? null : files.get(selected);
    String pinKey = filePins.get(selected);
    return content == null || (pinKey != null && !pins.get(pinKey).verified) ? null : content;
  }

  private byte[] read(int offset, int length) {
    byte[] content = readable();
    if (content == null) {
      return new byte[] {0x69, (byte) 0x82};
    }
    if (offset >= content.length) {
      return new byte[] {0x6B, 0x00};
    }
    return concat(Arrays.copyOfRange(content, offset, Math.min(content.length, offset + length)), OK);
  }

  /** DO'86' with the padding indicator 01 and the 3DES-encrypted chunk under the session key. */
  private byte[] readSecure(int offset) throws GeneralSecurityException {
    byte[] content = readable();
    if (content == null || sessionKey == null) {
      return new byte[] {0x69, (byte) 0x82};
    }
    if (offset >= content.length) {
      return new byte[] {0x6B, 0x00};
    }
    byte[] encrypted = tripleDes(Cipher.ENCRYPT_MODE, sessionKey,
        pad(Arrays.copyOfRange(content, offset, Math.min(content.length, offset + SECURE_CHUNK))));
    return concat(new byte[] {(byte) 0x86, (byte) (encrypted.length + 1), 0x01}, encrypted, OK);
  }

  private byte[] verify(Pin pin, String value) {
    if (pin == null) {
      return new byte[] {0x69, (byte) 0x86};
    }
    if (pin.tries == 0) {
      return new byte[] {0x69, (byte) 0x84};
    }
    if (!pin.value.equals(value)) {
      pin.tries--;
      return new byte[] {0x63, (byte) (0xC0 | pin.tries)};
    }
    pin.verified = true;
    return OK;
  }

  /** VERIFY under secure messaging: DO'86' 01 ‖ 3DES(card number, M2 padding). */
  private byte[] verifySecure(byte[] data) throws GeneralSecurityException {
    if (sessionKey == null || data.length < 3 || data[0] != (byte) 0x86) {
      return new byte[] {0x69, (byte) 0x82};
    }
    byte[] plain = unpad(tripleDes(Cipher.DECRYPT_MODE, sessionKey, Arrays.copyOfRange(data, 3, data.length)));
    return verify(pins.get("secure"), new String(plain, StandardCharsets.US_ASCII));
  }

  /** E.IFD(32) ‖ M.IFD(8) → E.ICC ‖ M.ICC, and the session key from K.IFD ⊕ K.ICC. */
  private byte[] mutualAuthenticate(byte[] data) throws GeneralSecurityException {
    if (authKey == null || challenge == null || data.length != 40) {
      return new byte[] {0x69, (byte) 0x85};
    }
    byte[] cryptogram = Arrays.copyOf(data, 32);
    byte[] plain = tripleDes(Cipher.DECRYPT_MODE, authKey, cryptogram);
    if (!Arrays.equals(retailMac(authKey, cryptogram), Arrays.copyOfRange(data, 32, 40))
        || !Arrays.equals(Arrays.copyOfRange(plain, 8, 16), challenge)) {
      return new byte[] {0x63, 0x00};
    }
    byte[] cardKey = new byte[16];
    random.nextBytes(cardKey);
    byte[] reply = tripleDes(Cipher.ENCRYPT_MODE, authKey,
        concat(challenge, Arrays.copyOf(plain, 8), cardKey));
    byte[] seed = new byte[20];
    for (int i = 0; i < 16; i++) {
      seed[i] = (byte) (plain[16 + i] ^ cardKey[i]);
    }
    seed[19] = 1;
    sessionKey = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(seed), 16);
    return concat(reply, retailMac(authKey, reply), OK);
  }

  private byte[] sign(byte[] digestInfo) throws GeneralSecurityException {
    if (signingKey == null || !pins.get(signingPin).verified) {
      return new byte[] {0x69, (byte) 0x82};
    }
    Signature signature = Signature.getInstance("NONEwithRSA");
    signature.initSign(signingKey);
    signature.update(digestInfo);
    return concat(signature.sign(), OK);
  }

  /** 2-key 3DES in CBC mode with a zero IV. */
  static byte[] tripleDes(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
    cipher.init(mode, new SecretKeySpec(concat(key, Arrays.copyOf(key, 8)), "DESede"), new IvParameterSpec(new byte[8]));
    return cipher.doFinal(data);
  }

  /** ISO/IEC 9797-1 MAC algorithm 3 with padding method 2. */
  static byte[] retailMac(byte[] key, byte[] data) throws GeneralSecurityException {
    Cipher des = Cipher.getInstance("DES/CBC/NoPadding");
    des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 8), "DES"), new IvParameterSpec(new byte[8]));
    byte[] chained = des.doFinal(pad(data));
    byte[] last = Arrays.copyOfRange(chained, chained.length - 8, chained.length);
    Cipher single = Cipher.getInstance("DES/ECB/NoPadding");
    single.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(key, 8, 16), "DES"));
    last = single.doFinal(last);
    single.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 8), "DES"));
    return single.doFinal(last);
  }

  static byte[] pad(byte[] data) {
    byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
    padded[data.length] = (byte) 0x80;
    return padded;
  }

  private static byte[] unpad(byte[] data) {
    int end = data.length - 1;
    while (end > 0 && data[end] == 0) {
      end--;
    }
    return Arrays.copyOf(data, end);
  }

  private static String key(String application, String name) {
    return application + "/" + name;
  }

  static byte[] concat(byte[]... parts) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (byte[] part : parts) {
      out.writeBytes(part);
    }
    return out.toByteArray();
  }

  public static String hex(byte[] bytes) {
    StringBuilder text = new StringBuilder();
    for (byte b : bytes) {
      text.append(String.format("%02X", b));
    }
    return text.toString();
  }
}
