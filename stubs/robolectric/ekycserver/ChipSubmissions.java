package ekycserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's IC-chip verification requests (stands in for the server side of the chip verification
 * screen), reached from {@link VerificationServer}'s route:
 * <ul>
 *   <li>D1 {@code POST /documents/init} (token, v1.0.0, {@code {"idDocType"[, "icRegistrationMode"]}}) → 201 and
 *       records the document type the applicant submits next;
 *   <li>D2 {@code POST /challenge} (token, v1.0.0, {@code {"oneTimeKey"}}) → 201 {@code {"challenge": b64(IV‖AES(c))}},
 *       the applicant's challenge for its next upload;
 *   <li>D5 {@code POST /documents/ic/{my_number_card,drivers_license,residence_card}} (token, v2.0.0, multipart) →
 *       decrypts every part with the one-time key, checks each part's hash (RSA of SHA-512(challenge ‖ data)) and
 *       the challenge code, answers 201 with the holder data read from the chip data and keeps it as the
 *       applicant's OCR result;
 *   <li>D4 {@code GET /documents/verification} (token, v1.0.0) → 200 with completedProcess [1] once the chip data of
 *       the last document init was verified, else empty (the client polls again).
 * </ul>
 * What the answer holds comes from the card data the SDK submits: the driver licence's entries file (JIS X 0208,
 * tags of the public card specification), the My Number card's basic-four values (name, address, birth date,
 * sex, concatenated; name and address are told apart at the prefecture that begins the address) and the residence
 * card's address.
 */
final class ChipSubmissions {
    private static final Pattern IC_PATH = Pattern.compile("/documents/ic/(my_number_card|drivers_license|residence_card)");
    /** DocumentType codes of the three cards, as the OCR result names them. */
    private static final Map<String, String> OCR_TYPE = Map.of("drivers_license", "01", "my_number_card", "02",
            "residence_card", "03");
    /** The 47 prefectures: a My Number card's address begins with one. */
    private static final Pattern PREFECTURE = Pattern.compile("北海道|青森県|岩手県|宮城県|秋田県|山形県|福島県|茨城県|栃木県|群馬県"
            + "|埼玉県|千葉県|東京都|神奈川県|新潟県|富山県|石川県|福井県|山梨県|長野県|岐阜県|静岡県|愛知県|三重県|滋賀県|京都府|大阪府"
            + "|兵庫県|奈良県|和歌山県|鳥取県|島根県|岡山県|広島県|山口県|徳島県|香川県|愛媛県|高知県|福岡県|佐賀県|長崎県|熊本県|大分県"
            + "|宮崎県|鹿児島県|沖縄県");

    private final VerificationServer server;

    ChipSubmissions(VerificationServer server) {
        this.server = server;
    }

    /** The answer to a chip verification request, or null for any other path. */
    VerificationServer.Reply route(HttpExchange exchange, String path, String body) throws GeneralSecurityException, JSONException {
        Matcher ic = IC_PATH.matcher(path);
        boolean verification = path.equals("/documents/verification");
        if (!path.equals("/documents/init") && !path.equals("/challenge") && !ic.matches() && !verification) {
            return null;
        }
        if (!exchange.getRequestMethod().equals(verification ? "GET" : "POST")) {
            return VerificationServer.error(405, "4050", "method not allowed");
        }
        VerificationServer.Applicant applicant = server.byToken(exchange.getRequestHeaders());
        if (applicant == null) {
            return VerificationServer.error(401, "4011", "invalid request token");
        }
        String version = exchange.getRequestHeaders().getFirst("X-Ekyc-Api-Version");
        if (!(ic.matches() ? "2.0.0" : "1.0.0").equals(version)) {
            return VerificationServer.error(400, "4005", "unsupported X-Ekyc-Api-Version " + version);
        }
        if (verification) {
            boolean verified;
            synchronized (server) {
                verified = applicant.chipVerified;
            }
            // Process 1 is done once the chip data was verified; until then the client polls on.
            return new VerificationServer.Reply(200, new JSONObject().put("completedProcess", verified ? new JSONArray().put(1)
                    : new JSONArray()).put("other", new JSONArray()).put("selfieIDDocResult", 0)
                    .put("selfieMotionResult", 0).toString());
        }
        if (path.equals("/documents/init")) {
            JSONObject json = new JSONObject(body);
            synchronized (server) {
                applicant.documentType = json.getString("idDocType");
                applicant.chipVerified = false;
            }
            return new VerificationServer.Reply(201, "{}");
        }
        if (path.equals("/challenge")) {
            byte[] key = server.unwrapKey(new JSONObject(body).optString("oneTimeKey", ""), Base64.getDecoder());
            if (key == null) {
                return VerificationServer.error(400, "4001", "oneTimeKey is not an RSA-encrypted AES key");
            }
            byte[] challenge = server.randomBytes(32);
            synchronized (server) {
                applicant.challenge = challenge;
            }
            return new VerificationServer.Reply(201, new JSONObject().put("challenge", server.encrypt(key, challenge)).toString());
        }
        return submit(applicant, ic.group(1), multipart(exchange));
    }

    /** D5: the decrypted, checked chip data; the holder data it tells is the answer and the OCR result. */
    private VerificationServer.Reply submit(VerificationServer.Applicant applicant, String card, Map<String, byte[]> parts)
            throws GeneralSecurityException, JSONException {
        byte[] challenge;
        synchronized (server) {
            challenge = applicant.challenge;
            applicant.challenge = null;
        }
        byte[] key = parts.containsKey("oneTimeKey")
                ? server.unwrapKey(text(parts.get("oneTimeKey")), Base64.getDecoder()) : null;
        if (challenge == null || key == null || !Arrays.equals(challenge, decode(parts.get("challengeCode")))) {
            return VerificationServer.error(400, "4007", "no challenge, or not the one handed out");
        }
        Map<String, byte[]> data = new HashMap<>();
        MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            String name = part.getKey();
            if (name.endsWith("Hash") || name.equals("oneTimeKey") || name.equals("challengeCode")) {
                continue;
            }
            byte[] plain = decrypt(key, part.getValue());
            byte[] hash = parts.get(name + "Hash");
            sha512.update(challenge);
            if (hash == null || !Arrays.equals(sha512.digest(plain), server.rsaDecrypt(decode(hash)))) {
                return VerificationServer.error(400, "4008", "the hash of " + name + " does not match");
            }
            data.put(name, plain);
        }
        Map<String, String> holder = holderData(card, data);
        if (holder == null) {
            return VerificationServer.error(400, "4009", "no readable card data");
        }
        Map<String, String> ocr = new LinkedHashMap<>();
        ocr.put("name", holder.get("name"));
        ocr.put("birthday", holder.get("birthDate"));
        ocr.put("address", holder.get("address"));
        ocr.put("expireDate", holder.get("expireDate"));
        ocr.put("sex", holder.get("sex"));
        ocr.put("idNumber", holder.get("idNumber"));
        holder.remove("idNumber");
        server.putOcr(applicant.id, OCR_TYPE.get(card), ocr);
        synchronized (server) {
            applicant.chipVerified = true;
        }
        JSONObject answer = new JSONObject();
        for (Map.Entry<String, String> field : holder.entrySet()) {
            answer.putOpt(field.getKey(), field.getValue());
        }
        return new VerificationServer.Reply(201, answer.toString());
    }

    /** name, nameKana, birthDate, address, expireDate, sex and idNumber, as far as the card's data tells them. */
    private static Map<String, String> holderData(String card, Map<String, byte[]> data) throws JSONException {
        Map<String, String> holder = new LinkedHashMap<>();
        if (card.equals("drivers_license")) {
            byte[] entries = data.get("licenseEntriesRawData");
            if (entries == null) {
                return null;
            }
            Map<String, byte[]> tags = tlv(Base64.getDecoder().decode(text(entries)));
            holder.put("name", jis(tags.get("12")));
            holder.put("nameKana", jis(tags.get("13")));
            holder.put("birthDate", eraDate(tags.get("16")));
            holder.put("address", jis(tags.get("17")));
            holder.put("expireDate", eraDate(tags.get("1B")));
            holder.put("idNumber", tags.get("21") == null ? null : new String(tags.get("21"), StandardCharsets.US_ASCII));
        } else if (card.equals("my_number_card")) {
            byte[] raw = data.get("rawData");
            if (raw == null) {
                return null;
            }
            // The second value is the basic four of the input-support application: header, name, address, birth
            // date (8 digits), sex (1 digit).
            byte[] basic = Base64.getDecoder().decode(new JSONArray(text(raw)).getString(1));
            String values = new String(basic, StandardCharsets.UTF_8);
            Matcher prefecture = PREFECTURE.matcher(values);
            if (values.length() < 9 || !prefecture.find()) {
                return null;
            }
            String birth = values.substring(values.length() - 9, values.length() - 1);
            String head = values.substring(0, prefecture.start());
            int nameStart = 0;
            while (nameStart < head.length() && head.charAt(nameStart) < 0x80) {
                nameStart++;
            }
            holder.put("name", head.substring(nameStart));
            holder.put("address", values.substring(prefecture.start(), values.length() - 9));
            holder.put("birthDate", birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6));
            holder.put("sex", values.substring(values.length() - 1));
            holder.put("expireDate", data.get("expireDate") == null ? null : text(data.get("expireDate")));
        } else {
            byte[] address = data.get("documentNumber");
            if (data.get("rawData") == null) {
                return null;
            }
            holder.put("address", address == null ? null : text(address));
        }
        return holder;
    }

    /** JIS X 0208 text: each byte with its high bit set is EUC-JP. */
    private static String jis(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        byte[] euc = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            euc[i] = (byte) (bytes[i] | 0x80);
        }
        return new String(euc, Charset.forName("EUC-JP"));
    }

    /** An era date of the licence (era digit 1-5 then YYMMDD, JIS X 0201) as yyyy-MM-dd. */
    private static String eraDate(byte[] bytes) {
        if (bytes == null || bytes.length != 7) {
            return null;
        }
        String text = new String(bytes, StandardCharsets.US_ASCII);
        int[] eraStart = {0, 1867, 1911, 1925, 1988, 2018};
        int era = text.charAt(0) - '0';
        if (era < 1 || era > 5) {
            return null;
        }
        return (eraStart[era] + Integer.parseInt(text.substring(1, 3))) + "-" + text.substring(3, 5) + "-" + text.substring(5);
    }

    /** The flat BER-TLV list of a card file (one- or two-byte tags, short or 81/82 lengths), keyed by hex tag. */
    private static Map<String, byte[]> tlv(byte[] file) {
        Map<String, byte[]> tags = new HashMap<>();
        int i = 0;
        while (i + 2 <= file.length && file[i] != 0 && file[i] != (byte) 0xFF) {
            int tagLength = (file[i] & 0x1F) == 0x1F ? 2 : 1;
            String tag = VerificationServer.hex(Arrays.copyOfRange(file, i, i + tagLength));
            i += tagLength;
            int length = file[i] & 0xFF;
            i++;
            if (length > 0x80) {
                int n = length & 0x7F;
                length = 0;
                for (int k = 0; k < n; k++) {
                    length = (length << 8) | (file[i++] & 0xFF);
                }
            }
            if (i + length > file.length) {
                break;
            }
            tags.put(tag, Arrays.copyOfRange(file, i, i + length));
            i += length;
        }
        return tags;
    }

    /** The parts of a multipart/form-data body, by name, read from the raw request bytes. */
    static Map<String, byte[]> multipart(HttpExchange exchange) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = (byte[]) exchange.getAttribute(VerificationServer.RAW_BODY);
        if (type == null || !type.contains("boundary=") || body == null) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headStart = at + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delimiter, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int k = 0; k < pattern.length; k++) {
                if (data[i + k] != pattern[k]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** IV16 ‖ AES-CBC, as the SDK's parts carry their data. */
    static byte[] decrypt(byte[] key, byte[] blob) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(blob, 16)));
        return aes.doFinal(blob, 16, blob.length - 16);
    }

    static byte[] decode(byte[] base64) {
        try {
            return base64 == null ? null : Base64.getDecoder().decode(text(base64).trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
