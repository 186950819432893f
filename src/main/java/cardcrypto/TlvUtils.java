package cardcrypto;

import java.util.Arrays;

import crypto.des.CardDataUtils;

/**
 * Reads values out of the JPKI signing certificate's subjectAltName, where the basic four items
 * are otherName entries: [0] { type-id OID, [0] EXPLICIT { string } }.
 */
public final class TlvUtils {

    private TlvUtils() {
    }

    /**
     * The string content of the otherName whose type-id has the given DER content (hex), or an
     * empty array when the certificate has none.
     */
    public static byte[] extractByOid(byte[] certDer, String oidHex) {
        byte[] oid = CardDataUtils.hexToBytes(oidHex);
        byte[] pattern = new byte[oid.length + 2];
        pattern[0] = 0x06;
        pattern[1] = (byte) oid.length;
        System.arraycopy(oid, 0, pattern, 2, oid.length);

        for (int i = indexOf(certDer, pattern, 0); i >= 0; i = indexOf(certDer, pattern, i + 1)) {
            int pos = i + pattern.length;
            // Other places may name the same OID; only an otherName has the [0] value after it.
            if (pos >= certDer.length || (certDer[pos] & 0xFF) != 0xA0) continue;
            int[] explicit = header(certDer, pos);
            if (explicit == null) continue;
            int[] inner = header(certDer, explicit[0]);
            if (inner == null) continue;
            return Arrays.copyOfRange(certDer, inner[0], inner[0] + inner[1]);
        }
        return new byte[0];
    }

    /** {value offset, value length} of the TLV at pos, or null when it runs past the data. */
    private static int[] header(byte[] d, int pos) {
        int p = pos + 1;
        if (p >= d.length) return null;
        int len = d[p++] & 0xFF;
        if (len > 0x80) {
            int n = len - 0x80;
            if (n > 3 || p + n > d.length) return null;
            len = 0;
            for (int k = 0; k < n; k++) len = (len << 8) | (d[p++] & 0xFF);
        } else if (len == 0x80) {
            return null;
        }
        if (p + len > d.length) return null;
        return new int[] {p, len};
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
