package tlv;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * BER-TLV reader for card files: returns the values of the wanted tags, keyed by upper-case hex
 * tag. Multi-byte tags (DF22, 5F40) and long lengths (81, 82, 83) are supported.
 */
public final class TlvParser {

    private TlvParser() {
    }

    /** Top-level objects only. */
    public static HashMap<String, byte[]> parse(byte[] data, String[] tags) {
        return parse(data, tags, false);
    }

    /**
     * With descend set, constructed objects that are not wanted themselves (such as an outer
     * FF20 template) are searched too.
     */
    public static HashMap<String, byte[]> parse(byte[] data, String[] tags, boolean descend) {
        HashMap<String, byte[]> found = new HashMap<>();
        if (data == null) return found;
        Set<String> wanted = new HashSet<>(Arrays.asList(tags));
        walk(data, 0, data.length, wanted, descend, found);
        return found;
    }

    public static HashMap<String, byte[]> parseTlv(byte[] data, String[] tags, boolean descend) {
        return parse(data, tags, descend);
    }

    private static void walk(byte[] d, int pos, int end, Set<String> wanted, boolean descend,
                             HashMap<String, byte[]> found) {
        while (pos < end) {
            int first = d[pos] & 0xFF;
            // Read buffers are longer than the file; the rest is zeros after the status word.
            if (first == 0x00) return;
            int tagStart = pos++;
            if ((first & 0x1F) == 0x1F) {
                while (pos < end && (d[pos] & 0x80) != 0) pos++;
                pos++;
            }
            if (pos >= end) return;
            String tag = hex(d, tagStart, pos);

            int len = d[pos++] & 0xFF;
            if (len > 0x80) {
                int n = len - 0x80;
                if (n > 3 || pos + n > end) return;
                len = 0;
                for (int i = 0; i < n; i++) len = (len << 8) | (d[pos++] & 0xFF);
            } else if (len == 0x80) {
                return;
            }
            // A length past the data means we are reading the status word or junk; stop there.
            if (len > end - pos) return;

            if (wanted.contains(tag)) {
                if (!found.containsKey(tag)) found.put(tag, Arrays.copyOfRange(d, pos, pos + len));
            } else if (descend && (first & 0x20) != 0) {
                walk(d, pos, pos + len, wanted, true, found);
            }
            pos += len;
        }
    }

    private static String hex(byte[] d, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) sb.append(String.format("%02X", d[i] & 0xFF));
        return sb.toString();
    }
}
