package signature;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import crypto.des.CardDataUtils;

/**
 * Builds the parts of the online signature verification request: signed-data extracts, SHA-256
 * hashes, PEM certificates and the JSON body sent to the verification server.
 */
public final class CryptoUtils {

    /** 券面AP front data covered by its signature: every field except the signature (DF28). */
    private static final String[] FRONT_SIGNED_TAGS = {"DF21", "DF22", "DF23", "DF24", "DF25", "DF26", "DF27",
            "DF29", "DF2A"};

    private CryptoUtils() {
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            if (p != null) out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    /** The signed data of the My Number card front file. */
    public static byte[] sigPart(Map<String, byte[]> frontFile) {
        return CardDataUtils.collectTagValues(frontFile, FRONT_SIGNED_TAGS);
    }

    /** SHA-256 of the signed data of the My Number card front file. */
    public static byte[] hashPart(Map<String, byte[]> frontFile) {
        return sha256(sigPart(frontFile));
    }

    public static byte[] hashPart2(byte[] signedData) {
        return sha256(signedData);
    }

    /** Upper-case hex of the data, followed by the hex of the second part when there is one. */
    public static String joinPair(byte[] data, byte[] second) {
        return CardDataUtils.toHex(concat(data, second));
    }

    /** The DER bytes as PEM text, the label upper-cased ("certificate" gives CERTIFICATE). */
    public static String encodeField(String label, byte[] der) {
        String type = label.toUpperCase(java.util.Locale.ROOT);
        String body = Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII))
                .encodeToString(der == null ? new byte[0] : der);
        return "-----BEGIN " + type + "-----\n" + body + "\n-----END " + type + "-----\n";
    }

    /** JSON body for one hash, one signature and the PEM certificate, all Base64. */
    public static String buildVerificationRequest(byte[] hash, byte[] signature, byte[] certificate, String cardType,
                                                  String version, String token) throws JSONException {
        return header(cardType, version, token)
                .put("hash", b64(hash))
                .put("signature", b64(signature))
                .put("certificate", b64(certificate))
                .toString();
    }

    /** JSON body where hashes, signatures and certificates are each a JSON array text. */
    public static String buildPayload(String hashes, String signatures, String certificates, String cardType,
                                      String version, String token) throws JSONException {
        return header(cardType, version, token)
                .put("hash", new JSONArray(hashes))
                .put("signature", new JSONArray(signatures))
                .put("certificate", new JSONArray(certificates))
                .toString();
    }

    private static JSONObject header(String cardType, String version, String token) throws JSONException {
        return new JSONObject().put("type", cardType).put("version", version).put("token", token);
    }

    private static String b64(byte[] bytes) {
        return bytes == null ? null : Base64.getEncoder().encodeToString(bytes);
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
