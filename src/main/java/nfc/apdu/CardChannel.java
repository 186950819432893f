/*
 * Talks to a contactless smart card over IsoDep. Each method sends command APDUs with transceive,
 * checks the two-byte status word at the end of the reply, and turns the outcome into a
 * CardResult. The read methods select a file and then loop read commands, writing the offset into
 * bytes 2 and 3 of the command array and joining the chunk data; readSecure also decrypts each
 * chunk with a session key. The PIN and applet methods map particular status words to their own
 * result codes. A lost tag gives 13500, other I/O errors give 13999, and success gives 0 with the
 * message registered for it.
 */
package nfc.apdu;

import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import crypto.des.ApduCommands;
import crypto.des.ErrorMessages;
import crypto.des.DesCipherUtil;
import crypto.des.CardDataUtils;

public final class CardChannel {
  /**
   * Public and set in the constructor; every exchange goes through its transceive.
   */
  public IsoDep tag;

  public CardChannel(IsoDep tag) {
    this.tag = tag;
  }

  /**
   * Reads the single hex digit at index 3 of a four-digit status word. Example: "63C3" gives 3.
   */
  private static int parseRetriesLeft(String hex) {
    return Integer.parseInt(hex.substring(3, 4), 16);
  }

  /**
   * Returns the last two bytes of a response. A response shorter than two bytes makes copyOfRange
   * throw ArrayIndexOutOfBoundsException.
   */
  private static byte[] getStatusWord(byte[] rawData) {
    return Arrays.copyOfRange(rawData, rawData.length - 2, rawData.length);
  }

  /**
   * Returns the response data without its trailing status word.
   */
  private static byte[] stripStatusWord(byte[] rawData) {
    return Arrays.copyOfRange(rawData, 0, rawData.length - 2);
  }

  /** The answer to a command that the card did not answer with 9000. */
  private static CardResult statusFailure() {
    // Carries no data and leaves statusWord null.
    return new CardResult(
      13999,
      ErrorMessages.MESSAGES.get(13999)
        .toString(),
      null);
  }

  /**
   * Sends one command and reports only success or failure; the response data is dropped even on
   * success.
   */
  public final CardResult transmit(byte[] commandAPDU) {
    try {
      // Sending command
      byte[] responseAPDU = tag.transceive(commandAPDU);

      // Getting the status
      byte[] rawStatusWord = getStatusWord(responseAPDU);
      String statusWord = CardDataUtils.toHex(rawStatusWord);

      // If not success
      if (!statusWord.equals("9000")) {
        // If error
        if (statusWord.equals("6A82")) {
          // 6A82 is the only status stored on the result, in statusWord, so a caller can tell it
          // apart from other failures that share code 13999.
          CardResult result = new CardResult(
            13999,
            ErrorMessages.MESSAGES.get(13999)
              .toString(),
            null);
          result.statusWord = "6A82";
          return result;
        } else {
          return new CardResult(
            13999,
            ErrorMessages.MESSAGES.get(13999)
              .toString(),
            null);
        }
      }
    } catch (TagLostException tagLostException) {
      // TagLostException is a subclass of IOException, so it has to be caught before IOException
      // to get its own code, 13500.
      return new CardResult(
        13500,
        ErrorMessages.MESSAGES.get(13500).toString(),
        null);
    } catch (IOException e) {
      return new CardResult(
        13999,
        ErrorMessages.MESSAGES.get(13999)
          .toString(),
        null);
    }

    // If success
    return new CardResult(
      0,
      ErrorMessages.MESSAGES.get(0).toString(),
      null);
  }

  /**
   * Selects a file with commandAPDU, then reads it in chunks until the offset reaches maxLength or
   * the card returns no data. On success the array is the whole 5500-byte buffer whatever
   * maxLength is, zero-filled past the data.
   */
  public final CardResult readFile(
    byte[] commandAPDU, int maxLength) {
    byte[] fileContents;
    try {
      // Select the file
      byte[] rawStatusWord = getStatusWord(tag.transceive(commandAPDU));
      if (!CardDataUtils.toHex(rawStatusWord).equals("9000")) {
        return statusFailure();
      }

      // Read the file
      byte[] rawDataAPDU = ApduCommands.READ_BINARY;

      fileContents = new byte[5500];
      int fileBufferOffset = 0;
      do {
        // offset
        int highOffset = ((fileBufferOffset >> 8) & 0xFF);
        // The offset is split big-endian across bytes 2 and 3, so offset 300 gives 0x01 and 0x2C.
        // These writes go into the ApduCommands array itself, so the last offset used stays in it
        // after the read.
        int lowOffset = (fileBufferOffset & 0xFF);

        // set offset
        rawDataAPDU[2] = (byte) highOffset;
        rawDataAPDU[3] = (byte) lowOffset;

        // send command
        byte[] rawData = tag.transceive(rawDataAPDU);

        // append to final data
        for (int i = 0; i < rawData.length
          && fileBufferOffset + i < fileContents.length; i++) {
          // Each chunk is copied along with its two status bytes. The next offset advances only by
          // the data length, so the next chunk overwrites them and only the last chunk's status
          // bytes remain after the data. The bound stops copying at the buffer end.
          fileContents[fileBufferOffset + i] = rawData[i];
        }
        // A reply of two bytes or fewer carries no data, so reading stops.
        if (rawData.length <= 2) {
          break;
        }

        fileBufferOffset += rawData.length - 2;
      } while (fileBufferOffset < maxLength);
    } catch (TagLostException tagLostException) {
      return new CardResult(
        13500,
        ErrorMessages.MESSAGES.get(13500).toString(),
        null);
    } catch (IOException e) {
      return new CardResult(
        13999,
        ErrorMessages.MESSAGES.get(13999)
          .toString(),
        null);
    }

    // If success
    return new CardResult(
      0,
      ErrorMessages.MESSAGES.get(0).toString(),
      fileContents);
  }

  /**
   * Works like readFile, but each chunk is a secure read whose reply is decrypted with sessionKey
   * before it is stored in a buffer of exactly maxLength bytes. The declared crypto exceptions
   * reach the caller instead of becoming a CardResult.
   */
  public final CardResult readSecure(
    byte[] selectCommandAPDU, int maxLength, byte[] sessionKey)
    throws InvalidAlgorithmParameterException, InvalidKeyException,
    NoSuchAlgorithmException, BadPaddingException,
    IllegalBlockSizeException, NoSuchPaddingException {
    byte[] fileContents;
    try {
      // Select the file
      byte[] rawStatusWord = getStatusWord(tag.transceive(selectCommandAPDU));
      if (!CardDataUtils.toHex(rawStatusWord).equals("9000")) {
        return statusFailure();
      }

      // Read the file
      byte[] rawDataAPDU = ApduCommands.READ_BINARY_SECURE;

      fileContents = new byte[maxLength];
      int fileBufferOffset = 0;
      do {
        // offset
        int highOffset = ((fileBufferOffset >> 8) & 0xFF);
        int lowOffset = (fileBufferOffset & 0xFF);

        // set offset
        rawDataAPDU[2] = (byte) highOffset;
        rawDataAPDU[3] = (byte) lowOffset;

        // send command
        byte[] rawData = tag.transceive(rawDataAPDU);
        // The ciphertext is every hex digit after the first "01" in the reply's hex form, passed
        // through normalizeHex and converted back to bytes.
        String rawDataString = CardDataUtils.toHex(rawData);

        // decrypt
        String encryptedData = rawDataString.substring(
          rawDataString.indexOf("01") + 2,
          rawDataString.length());
        encryptedData =
          CardDataUtils.normalizeHex(encryptedData);
        byte[] encryptedBytes = CardDataUtils.hexToBytes(encryptedData);
        byte[] iv = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
          0x00 };
        // The IV array is created anew in each iteration, so every chunk is decrypted on its own
        // with no state carried over from the one before.
        byte[] decryptedBytes =
          DesCipherUtil.cryptTripleDes(encryptedBytes, sessionKey, iv, 2);

        // get status word
        rawStatusWord = getStatusWord(rawData);
        CardDataUtils.toHex(rawStatusWord);

        // Only a chunk that starts exactly at maxLength - 8 is copied whole; every other chunk
        // drops its last 8 decrypted bytes. Example: with maxLength 40, offset 32 copies
        // everything and offset 16 copies all but 8.
        if (fileBufferOffset == maxLength - 8) {
          for (int i = 0; i < decryptedBytes.length
            && fileBufferOffset + i < fileContents.length; i++) {
            fileContents[fileBufferOffset + i] = decryptedBytes[i];
          }
        } else {
          for (int i = 0; i < decryptedBytes.length - 8
            && fileBufferOffset + i < fileContents.length; i++) {
            fileContents[fileBufferOffset + i] = decryptedBytes[i];
          }
        }

        // Stops once the ciphertext is 10 bytes or shorter; otherwise the offset advances by the
        // ciphertext length minus 8, so 64 ciphertext bytes move it by 56.
        if (encryptedBytes.length - 8 <= 2) {
          break;
        }

        fileBufferOffset += encryptedBytes.length - 8;
      } while (fileBufferOffset < maxLength);
    } catch (TagLostException tagLostException) {
      tagLostException.getMessage();

      return new CardResult(
        13500,
        ErrorMessages.MESSAGES.get(13500).toString(),
        null);
    } catch (IOException e) {
      e.getMessage();

      return new CardResult(
        13999,
        ErrorMessages.MESSAGES.get(13999)
          .toString(),
        null);
    }

    // If success
    return new CardResult(
      0,
      ErrorMessages.MESSAGES.get(0).toString(),
      fileContents);
  }

  /**
   * Selects the applet, then sends the PIN and maps the reply's status word to a result. The
   * select reply is not examined; only the status of the PIN command decides the outcome.
   */
  public final CardResult verifyPin(
    byte[] selectCommandAPDU, String pin) {
    try {
      // Select the applet
      tag.transceive(selectCommandAPDU);

      // Verify the PIN
      byte[] pinCommandAPDU = ApduCommands.VERIFY;

      // The command is the VERIFY header, one length byte and the PIN's ASCII bytes, so "1234"
      // appends 0x04, 0x31, 0x32, 0x33, 0x34. write(int) keeps only the low 8 bits of the length.
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      outputStream.write(pinCommandAPDU);
      outputStream.write(pin.length());
      outputStream.write(pin.getBytes("US-ASCII"));

      byte[] rawResponseAPDU = outputStream.toByteArray();

      byte[] rawStatusWord = getStatusWord(tag.transceive(rawResponseAPDU));
      String statusWord = CardDataUtils.toHex(rawStatusWord);

      // If not success
      if (!statusWord.equals("9000")) {
        // A 63Cx status carries a retry count in its last digit. 63C0 yields 13200; any other x
        // yields 13300 + x, with x placed between the 13300 and 13301 messages. Example: 63C2
        // gives code 13302.
        if (statusWord.substring(0, 3).equals("63C")) {
          if (statusWord.equals("63C0")) {
            return new CardResult(
              13200,
              ErrorMessages.MESSAGES
                .get(13200)
                .toString(),
              null);
          } else {
            return new CardResult(
              parseRetriesLeft(statusWord) + 13300,
              ErrorMessages.MESSAGES
                .get(13300)
                .toString()
                + parseRetriesLeft(statusWord)
                + ErrorMessages.MESSAGES
                .get(13301)
                .toString(),
              null);
          }
        } else if (statusWord.equals("6984")) {
          return new CardResult(
            13400,
            ErrorMessages.MESSAGES
              .get(13400)
              .toString(),
            null);
        } else if (statusWord.equals("6300")) {
          return new CardResult(
            13800,
            ErrorMessages.MESSAGES
              .get(13800)
              .toString(),
            null);
        }
        // Any other status that is not 9000 falls through to the generic 13999.
        return new CardResult(
          13999,
          ErrorMessages.MESSAGES
            .get(13999)
            .toString(),
          null);
      }
    } catch (TagLostException tagLostException) {
      return new CardResult(
        13500,
        ErrorMessages.MESSAGES.get(13500).toString(),
        null);
    } catch (IOException e) {
      return new CardResult(
        13999,
        ErrorMessages.MESSAGES.get(13999)
          .toString(),
        null);
    }

    // If success
    return new CardResult(
      0,
      ErrorMessages.MESSAGES.get(0).toString(),
      null);
  }

  /**
   * Sends the SEND_PAYLOAD header followed directly by the caller's bytes as one command. On 9000
   * it returns the reply with its status word removed.
   */
  public final CardResult sendPayload(byte[] selectCommandAPDU) {
    try {
      // Send the payload
      byte[] command = ApduCommands.SEND_PAYLOAD;

      byte[] fullResponseAPDU =
        CardDataUtils
          .concatBytes(command, selectCommandAPDU);
      byte[] response = tag.transceive(fullResponseAPDU);
      byte[] rawStatusWord = getStatusWord(response);

      String statusWord =
        CardDataUtils
          .toHex(rawStatusWord);

      // If not success
      if (!statusWord.equals("9000")) {
        return new CardResult(
          13999,
          ErrorMessages.MESSAGES
            .get(13999)
            .toString(),
          null);
      }

      return new CardResult(
        0,
        ErrorMessages.MESSAGES.get(0).toString(),
        stripStatusWord(response));
    } catch (TagLostException tagLostException) {
      return new CardResult(
        13500,
        ErrorMessages.MESSAGES.get(13500).toString(),
        null);
    } catch (IOException e) {
      return new CardResult(
        13999,
        ErrorMessages.MESSAGES.get(13999)
          .toString(),
        null);
    }
  }

  /**
   * Uses the same chunked read as readFile, but the buffer is length + 4 bytes and the loop ends
   * once the offset reaches length. Bytes past the buffer end are dropped by the copy bound.
   */
  public final CardResult readFileExtended(
    byte[] commandAPDU, int length) {
    byte[] fileContents;
    try {
      // Select the file
      byte[] rawStatusWord = getStatusWord(tag.transceive(commandAPDU));
      if (!CardDataUtils.toHex(rawStatusWord).equals("9000")) {
        return statusFailure();
      }

      // Read the file
      byte[] rawDataAPDU = ApduCommands.READ_BINARY;

      fileContents = new byte[length + 4];
      int fileBufferOffset = 0;
      do {
        // offset
        int highOffset = ((fileBufferOffset >> 8) & 0xFF);
        int lowOffset = (fileBufferOffset & 0xFF);

        // set offset
        rawDataAPDU[2] = (byte) highOffset;
        rawDataAPDU[3] = (byte) lowOffset;

        // send command
        byte[] rawData = tag.transceive(rawDataAPDU);

        // append to final data
        for (int i = 0; i < rawData.length
          && fileBufferOffset + i < fileContents.length; i++) {
          fileContents[fileBufferOffset + i] = rawData[i];
        }
        if (rawData.length <= 2) {
          break;
        }

        fileBufferOffset += rawData.length - 2;
      } while (fileBufferOffset < length);
    } catch (TagLostException tagLostException) {
      return new CardResult(
        13500,
        ErrorMessages.MESSAGES.get(13500).toString(),
        null);
    } catch (IOException e) {
      return new CardResult(
        13999,
        ErrorMessages.MESSAGES.get(13999)
          .toString(),
        null);
    }

    // If success
    return new CardResult(
      0,
      ErrorMessages.MESSAGES.get(0).toString(),
      fileContents);
  }

  /**
   * Places commandAPDU between the MUTUAL_AUTHENTICATE header plus a 0x28 byte and a trailing
   * 0x00, and sends the whole as one command. The 0x28 is fixed and does not follow commandAPDU's
   * length.
   */
  public final CardResult selectApplet(byte[] commandAPDU) {
    try {
      // Send the payload
      byte[] command = ApduCommands.MUTUAL_AUTHENTICATE;

      byte[] fullResponseAPDU =
        CardDataUtils
          .concatBytes(
            CardDataUtils
              .concatBytes(
                CardDataUtils
                  .concatBytes(
                    command,
                    new byte[] { 0x28 }),
                commandAPDU),
            new byte[] { 0x00 });
      // rawStatusWord holds the whole reply; the data returned below is cut from it.
      byte[] rawStatusWord =
        tag.transceive(fullResponseAPDU);

      String statusWord = CardDataUtils.toHex(getStatusWord(rawStatusWord));

      // 6300 is tested before the general check so that it gets 13800 rather than 13999.
      if (statusWord.equals("6300")) {
        return new CardResult(
          13800,
          ErrorMessages.MESSAGES
            .get(13800)
            .toString(),
          null);
      } else if (!statusWord.equals("9000")) {
        return new CardResult(
          13999,
          ErrorMessages.MESSAGES
            .get(13999)
            .toString(),
          null);
      }

      return new CardResult(
        0,
        ErrorMessages.MESSAGES.get(0).toString(),
        stripStatusWord(rawStatusWord));
    } catch (TagLostException tagLostException) {
      return new CardResult(
        13500,
        ErrorMessages.MESSAGES.get(13500).toString(),
        null);
    } catch (IOException e) {
      return new CardResult(
        13999,
        ErrorMessages.MESSAGES.get(13999)
          .toString(),
        null);
    }
  }

  /**
   * Sends a fixed 8-byte prefix followed by pin unchanged. No applet is selected and no length
   * byte is added here; status words map to results as in verifyPin.
   */
  public final CardResult verifyPinBytes(byte[] pin) {
    try {
      // Verify the PIN
      byte[] pinCommandAPDU =
        new byte[] { 0x08, 0x20, 0x00, (byte) 0x86, 0x13, (byte) 0x86, 0x11,
          0x01, };

      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      outputStream.write(pinCommandAPDU);
      outputStream.write(pin);

      byte[] rawResponseAPDU = outputStream.toByteArray();

      byte[] rawStatusWord =
        tag.transceive(rawResponseAPDU);
      String statusWord = CardDataUtils.toHex(getStatusWord(rawStatusWord));

      // If not success
      if (!statusWord.equals("9000")) {
        // Uses the same retry-count decoding as verifyPin: 63C4 gives 13304.
        if (statusWord.substring(0, 3).equals("63C")) {
          if (statusWord.equals("63C0")) {
            return new CardResult(
              13200,
              ErrorMessages.MESSAGES
                .get(13200)
                .toString(),
              null);
          } else {
            return new CardResult(
              parseRetriesLeft(statusWord) + 13300,
              ErrorMessages.MESSAGES
                .get(13300)
                .toString()
                + parseRetriesLeft(statusWord)
                + ErrorMessages.MESSAGES
                .get(13301)
                .toString(),
              null);
          }
        } else if (statusWord.equals("6984")) {
          return new CardResult(
            13400,
            ErrorMessages.MESSAGES
              .get(13400)
              .toString(),
            null);
        } else if (statusWord.equals("6300")) {
          return new CardResult(
            13800,
            ErrorMessages.MESSAGES
              .get(13800)
              .toString(),
            null);
        }
        return new CardResult(
          13999,
          ErrorMessages.MESSAGES
            .get(13999)
            .toString(),
          null);
      }
    } catch (TagLostException tagLostException) {
      return new CardResult(
        13500,
        ErrorMessages.MESSAGES.get(13500).toString(),
        null);
    } catch (IOException e) {
      return new CardResult(
        13999,
        ErrorMessages.MESSAGES.get(13999)
          .toString(),
        null);
    }

    // If success
    return new CardResult(
      0,
      ErrorMessages.MESSAGES.get(0).toString(),
      null);
  }

  /**
   * Selects the encryption applet without checking its reply, then sends the ENCRYPT_DATA header,
   * a one-byte length, the data and a trailing 0x00. On 9000 it returns the reply data without its
   * status word.
   */
  public final CardResult encryptData(byte[] data) {
    try {
      // Select the applet
      tag.transceive(ApduCommands.SELECT_ENCRYPTION_APPLET);

      // Send the data: header, length, data, expected length
      byte[] pinCommandAPDU = ApduCommands.ENCRYPT_DATA;

      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      outputStream.write(pinCommandAPDU);
      // write(int) stores only the low byte, so data of 300 bytes has its length written as 0x2C.
      outputStream.write(data.length);
      outputStream.write(data);
      outputStream.write(new byte[] { (byte) 0x00 });

      byte[] rawResponseAPDU = outputStream.toByteArray();

      byte[] rawStatusWord = tag.transceive(rawResponseAPDU);
      if (!CardDataUtils.toHex(getStatusWord(rawStatusWord)).equals("9000")) {
        return statusFailure();
      }
      byte[] copyrange = Arrays.copyOfRange(rawStatusWord, 0,
        rawStatusWord.length - 2);
      return new CardResult(
        0,
        ErrorMessages.MESSAGES.get(0).toString(),
        copyrange);
    } catch (TagLostException tagLostException) {
      return new CardResult(
        13500,
        ErrorMessages.MESSAGES.get(13500).toString(),
        null);
    } catch (IOException e) {
      return new CardResult(
        13999,
        ErrorMessages.MESSAGES.get(13999)
          .toString(),
        null);
    }
  }

  /**
   * Reads a file in chunks until the offset reaches 3900, into a 5500-byte buffer. It then trims
   * the result to byte 0, the length field that starts at byte 1, and the number of value bytes
   * that field declares.
   */
  public final CardResult readLengthPrefixed(
    byte[] commandAPDU) {
    try {
      // Select the file
      byte[] rawStatusWord = getStatusWord(tag.transceive(commandAPDU));
      if (!CardDataUtils.toHex(rawStatusWord).equals("9000")) {
        return statusFailure();
      }

      // Read the file
      byte[] rawDataAPDU = ApduCommands.READ_BINARY;

      byte[] fileContents = new byte[5500];
      int fileBufferOffset = 0;
      do {
        // offset
        int highOffset = ((fileBufferOffset >> 8) & 0xFF);
        int lowOffset = (fileBufferOffset & 0xFF);

        // set offset
        rawDataAPDU[2] = (byte) highOffset;
        rawDataAPDU[3] = (byte) lowOffset;

        // send command
        byte[] rawData = tag.transceive(rawDataAPDU);

        // append to final data
        for (int i = 0; i < rawData.length
          && fileBufferOffset + i < fileContents.length; i++) {
          fileContents[fileBufferOffset + i] = rawData[i];
        }
        if (rawData.length <= 2) {
          break;
        }

        fileBufferOffset += rawData.length - 2;
      } while (fileBufferOffset < 3900);

      // Get the length prefix
      int length = (fileContents[1] & 0x7F);
      if ((fileContents[1] & 0x80) == 0) {
        return new CardResult(
          0,
          ErrorMessages.MESSAGES.get(0).toString(),
          Arrays.copyOfRange(fileContents, 0, length + 2));
      }

      // When the top bit is set, the low 7 bits count the big-endian length bytes that follow.
      // Example: 0x82 0x01 0x2C means 2 length bytes and a value of 300, so 2 + 2 + 300 = 304
      // bytes are returned.
      byte[] lengthPrefix = new byte[length];
      for (int i = 0; i < length; i++) {
        lengthPrefix[i] = fileContents[i + 2];
      }

      // A byte of 0x80 with no length bytes after it is rejected.
      if (length == 0) {
        return new CardResult(
          13999,
          ErrorMessages.MESSAGES.get(13999)
            .toString(),
          null);
      }

      // Signum 1 makes BigInteger read the bytes as unsigned. intValue keeps only the low 32 bits,
      // so a long field can come out negative or truncated; negative values and values past the
      // buffer are rejected below.
      int actualLength = new BigInteger(1, lengthPrefix).intValue();

      if (actualLength < 0
        || actualLength > fileContents.length - length - 2) {
        return new CardResult(
          13999,
          ErrorMessages.MESSAGES.get(13999)
            .toString(),
          null);
      }

      byte[] finalData = Arrays.copyOfRange(fileContents, 0,
        length + 2 + actualLength);

      return new CardResult(
        0,
        ErrorMessages.MESSAGES.get(0).toString(),
        finalData);
    } catch (TagLostException tagLostException) {
      return new CardResult(
        13500,
        ErrorMessages.MESSAGES.get(13500).toString(),
        null);
    } catch (IOException e) {
      return new CardResult(
        13999,
        ErrorMessages.MESSAGES.get(13999)
          .toString(),
        null);
    }
  }
}
