package cardcrypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import crypto.des.CardDataUtils;

/**
 * Builds the DER DigestInfo (algorithm identifier and hash of the data) that the JPKI card signs
 * with PKCS#1 v1.5; the card adds the padding itself.
 */
public class KeyDerivation {
    private final byte[] data;
    private final String algorithm;

    public KeyDerivation(byte[] data, String algorithm) {
        this.data = data;
        this.algorithm = algorithm;
    }

    /** DigestInfo ::= SEQUENCE { SEQUENCE { OID, NULL }, OCTET STRING hash }. */
    public byte[] derive() {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            // CardReader checks the algorithm with isSupportedDigest before it gets here.
            throw new IllegalArgumentException(e);
        }
        byte[] oid = encodeOid(CardDataUtils.digestToOid(algorithm));
        byte[] algorithmId = tlv(0x30, CardDataUtils.concatBytes(tlv(0x06, oid), new byte[] {0x05, 0x00}));
        return tlv(0x30, CardDataUtils.concatBytes(algorithmId, tlv(0x04, hash)));
    }

    /** Short-form lengths suffice: a DigestInfo is at most 83 bytes. */
    private static byte[] tlv(int tag, byte[] value) {
        byte[] out = new byte[value.length + 2];
        out[0] = (byte) tag;
        out[1] = (byte) value.length;
        System.arraycopy(value, 0, out, 2, value.length);
        return out;
    }

    private static byte[] encodeOid(String dotted) {
        String[] arcs = dotted.split("\\.");
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(Integer.parseInt(arcs[0]) * 40 + Integer.parseInt(arcs[1]));
        for (int i = 2; i < arcs.length; i++) {
            long arc = Long.parseLong(arcs[i]);
            // Base 128, most significant group first, bit 8 set on all but the last.
            int groups = 1;
            while ((arc >> (7 * groups)) != 0) groups++;
            for (int g = groups - 1; g >= 0; g--) {
                int b = (int) ((arc >> (7 * g)) & 0x7F);
                out.write(g == 0 ? b : b | 0x80);
            }
        }
        return out.toByteArray();
    }
}
