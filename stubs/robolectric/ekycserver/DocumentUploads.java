package ekycserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's ID-document image requests (stands in for the server side of the document capture
 * screen), reached from {@link VerificationServer}'s route before {@link ChipSubmissions}, which answers the
 * document init (D1) and the challenge (D2) for both:
 * <ul>
 *   <li>D1 {@code POST /documents/init}: forgets the images of the applicant's last document, then
 *       ChipSubmissions answers;
 *   <li>D3 {@code POST /documents/image} (token, v1.0.0, multipart {@code file}, {@code photoType},
 *       {@code fileHash}, {@code oneTimeKey}, {@code challengeCode}) → 201: decrypts the image with the one-time
 *       key, checks the challenge code against the applicant's challenge and the hash (RSA of
 *       SHA-512(challenge ‖ image)), keeps the JPEG by photo type ({@code front}, {@code diagonal}, {@code back});
 *   <li>D4 {@code GET /documents/verification} (token, v1.0.0), once images were uploaded → 200: completedProcess
 *       [1] when the front and the diagonal show one card, else other ["compare_front_diagonal"]; empty while
 *       either is missing (the client polls again). Without images, or for a chip-verified applicant (its
 *       residence card's back uploaded), ChipSubmissions answers for the chip.
 * </ul>
 * Two images show one card when the mean colour of their dark coloured marks (the holder's photo: pixels darker
 * than 100 whose channels differ by 30 or more, so neither the grey print nor a grey background) differs by less
 * than 30 in each channel: the tilted diagonal keeps the card's photo, another card has another one.
 */
final class DocumentUploads {
    private static final int DARK = 100;
    private static final int SAME = 30;

    private final VerificationServer server;

    DocumentUploads(VerificationServer server) {
        this.server = server;
    }

    /** The answer to a document image request, or null for any other request. */
    VerificationServer.Reply route(HttpExchange exchange, String path, String body)
            throws GeneralSecurityException, JSONException {
        boolean image = path.equals("/documents/image");
        boolean verification = path.equals("/documents/verification");
        if (!image && !verification && !path.equals("/documents/init")) {
            return null;
        }
        VerificationServer.Applicant applicant = server.byToken(exchange.getRequestHeaders());
        if (applicant == null) {
            return image ? VerificationServer.error(401, "4011", "invalid request token") : null;
        }
        synchronized (server) {
            if (path.equals("/documents/init")) {
                applicant.documentImages.clear();
                return null;
            }
            if (verification && (applicant.documentImages.isEmpty() || applicant.chipVerified)) {
                return null;
            }
        }
        if (!exchange.getRequestMethod().equals(image ? "POST" : "GET")) {
            return VerificationServer.error(405, "4050", "method not allowed");
        }
        if (!"1.0.0".equals(exchange.getRequestHeaders().getFirst("X-Ekyc-Api-Version"))) {
            return VerificationServer.error(400, "4005", "unsupported X-Ekyc-Api-Version");
        }
        return image ? upload(applicant, ChipSubmissions.multipart(exchange)) : verify(applicant);
    }

    /** D3: the decrypted, checked image, kept by its photo type. */
    private VerificationServer.Reply upload(VerificationServer.Applicant applicant, Map<String, byte[]> parts)
            throws GeneralSecurityException {
        byte[] challenge;
        synchronized (server) {
            challenge = applicant.challenge;
            applicant.challenge = null;
        }
        byte[] oneTimeKey = parts.get("oneTimeKey");
        byte[] key = oneTimeKey == null ? null
                : server.unwrapKey(new String(oneTimeKey, StandardCharsets.UTF_8), Base64.getDecoder());
        if (challenge == null || key == null || !Arrays.equals(challenge, ChipSubmissions.decode(parts.get("challengeCode")))) {
            return VerificationServer.error(400, "4007", "no challenge, or not the one handed out");
        }
        byte[] file = parts.get("file");
        byte[] type = parts.get("photoType");
        byte[] hash = ChipSubmissions.decode(parts.get("fileHash"));
        if (file == null || type == null || hash == null) {
            return VerificationServer.error(400, "4001", "file, photoType and fileHash are required");
        }
        byte[] plain = ChipSubmissions.decrypt(key, file);
        MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
        sha512.update(challenge);
        if (!Arrays.equals(sha512.digest(plain), server.rsaDecrypt(hash))) {
            return VerificationServer.error(400, "4008", "the hash of the file does not match");
        }
        if (markColour(plain) == null) {
            return VerificationServer.error(400, "4009", "the file is not an image");
        }
        synchronized (server) {
            applicant.documentImages.put(new String(type, StandardCharsets.UTF_8).trim(), plain);
        }
        return new VerificationServer.Reply(201, "{}");
    }

    /** D4: front and diagonal compared once both are there. */
    private VerificationServer.Reply verify(VerificationServer.Applicant applicant) throws JSONException {
        byte[] front;
        byte[] diagonal;
        synchronized (server) {
            front = applicant.documentImages.get("front");
            diagonal = applicant.documentImages.get("diagonal");
        }
        JSONArray completed = new JSONArray();
        JSONArray other = new JSONArray();
        if (front != null && diagonal != null) {
            double[] a = markColour(front);
            double[] b = markColour(diagonal);
            boolean same = true;
            for (int c = 0; c < 3; c++) {
                same &= Math.abs(a[c] - b[c]) < SAME;
            }
            if (same) {
                completed.put(1);
            } else {
                other.put("compare_front_diagonal");
            }
        }
        return new VerificationServer.Reply(200, new JSONObject().put("completedProcess", completed).put("other", other)
                .put("selfieIDDocResult", 0).put("selfieMotionResult", 0).toString());
    }

    /** The mean R, G, B of the image's dark coloured pixels (black if none), or null if the bytes are no image. */
    private static double[] markColour(byte[] jpeg) {
        BufferedImage picture;
        try {
            picture = ImageIO.read(new ByteArrayInputStream(jpeg));
        } catch (IOException e) {
            return null;
        }
        if (picture == null) {
            return null;
        }
        double[] sum = new double[3];
        int count = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int rgb = picture.getRGB(x, y);
                int r = (rgb >> 16) & 0xFF;
                int g = (rgb >> 8) & 0xFF;
                int b = rgb & 0xFF;
                int chroma = Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
                if ((r + g + b) / 3 < DARK && chroma >= SAME) {
                    sum[0] += r;
                    sum[1] += g;
                    sum[2] += b;
                    count++;
                }
            }
        }
        for (int c = 0; c < 3; c++) {
            sum[c] = count == 0 ? 0 : sum[c] / count;
        }
        return sum;
    }
}
