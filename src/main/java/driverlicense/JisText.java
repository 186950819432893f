package driverlicense;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Text helpers for the driver licence files. Text fields are JIS X 0208 without escape sequences;
 * setting the high bit of each byte puts them in the EUC-JP range, which the platform's EUC-JP
 * charset decodes. Numbers and dates are JIS X 0201 (ASCII).
 */
final class JisText {
    private static final Charset EUC_JP = Charset.forName("EUC-JP");
    private static final Charset ASCII = Charset.forName("US-ASCII");

    /** Bytes of a changed-entry record before its text (date and code) and after it. */
    static final int RECORD_HEAD = 15;
    static final int RECORD_TAIL = 10;

    private JisText() {
    }

    /** Decodes JIS X 0208 text; null stays null. ESC sequences, if any, are skipped. */
    static String decode(byte[] jis) {
        if (jis == null) {
            return null;
        }
        byte[] euc = new byte[jis.length];
        int n = 0;
        for (int i = 0; i < jis.length; i++) {
            if (jis[i] == 0x1B) {
                // ESC $ B / ESC ( B and the like are three bytes long.
                i += 2;
                continue;
            }
            euc[n++] = (byte) (jis[i] | 0x80);
        }
        return new String(euc, 0, n, EUC_JP);
    }

    /** Decodes JIS X 0201 (ASCII) digits and letters; null stays null. */
    static String ascii(byte[] bytes) {
        return bytes == null ? null : new String(bytes, ASCII);
    }

    /** Base64 of a raw file; null stays null. */
    static String base64(byte[] bytes) {
        return bytes == null ? null : Base64.getEncoder().encodeToString(bytes);
    }

    /** Decodes the text part of a changed-entry record (head and tail cut off). */
    static String recordText(byte[] record) {
        if (record == null) {
            return null;
        }
        if (record.length < RECORD_HEAD + RECORD_TAIL) {
            return decode(record);
        }
        byte[] body = new byte[record.length - RECORD_HEAD - RECORD_TAIL];
        System.arraycopy(record, RECORD_HEAD, body, 0, body.length);
        return decode(body);
    }

    /** Indexes into keys of the external-character files present in faceData; null when it holds none. */
    static List<Integer> presentIndexes(FaceData faceData, String[] keys) {
        if (faceData == null || !faceData.isPresent()) {
            return null;
        }
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            DataFile file = faceData.getFile(keys[i]);
            if (file != null && file.getData() != null && file.getData().length > 0) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    /** The external-character file at index into keys, or null. */
    static DataFile file(FaceData faceData, String[] keys, int index) {
        if (faceData == null || index < 0 || index >= keys.length) {
            return null;
        }
        return faceData.getFile(keys[index]);
    }
}
