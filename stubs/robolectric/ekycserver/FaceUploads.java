package ekycserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's face verification (F1, F3, F4; F2 is the shared {@code POST /challenge} of
 * {@link ChipSubmissions}):
 * <ul>
 *   <li>F1 {@code POST /face_photos/init} (token, v1.0.0) → 201, and the applicant's earlier face photos are dropped;
 *   <li>F3 {@code POST /face_photos/image} (token, v1.0.0, multipart: per photo the file part {@code base},
 *       {@code muscleA}, {@code flashCyan}, {@code flashBlack} or {@code flashRandom} as IV‖AES(JPEG) and its
 *       {@code <name>Hash} as RSA(SHA-512(challenge ‖ JPEG)), then {@code oneTimeKey} (RSA of the AES key) and
 *       {@code challengeCode} (the challenge)) → 201 once every part decrypts to an image whose hash and challenge
 *       match, else 400;
 *   <li>F4 {@code GET /face_photos/verification?flashRandomColor=#rrggbb&zoom=true} (token, v1.0.0) → 200
 *       {@code {completedProcess, other, selfieIDDocResult, selfieMotionResult}}: empty lists until the five photos
 *       are in; then computed from the photos: {@code other} is {@code ["face"]} when the base photo shows no face and
 *       {@code ["liveness"]} when the mouth in {@code muscleA} is not opened wider than in {@code base}; else
 *       {@code completedProcess} is {@code [1, 2]}, {@code selfieIDDocResult} is 500 times the share of the photo's
 *       height that the face fills against 40% (an ID photo's face), at most 500, and {@code selfieMotionResult} is
 *       500 times the mean overlap (intersection over union) of the face in the base photo and in each flash photo.
 * </ul>
 * A face is the skin-coloured blob of the photo (as the stand-in camera frames draw it), the mouth the dark pixels
 * inside its lower third.
 */
final class FaceUploads {
    static final List<String> PHOTOS = List.of("base", "muscleA", "flashCyan", "flashBlack", "flashRandom");
    private static final Pattern COLOR = Pattern.compile("#[0-9a-f]{6}");

    private final VerificationServer server;

    FaceUploads(VerificationServer server) {
        this.server = server;
    }

    /** The answer to a face request, or null for any other path. */
    VerificationServer.Reply route(HttpExchange exchange, String path) throws GeneralSecurityException, JSONException {
        boolean verification = path.equals("/face_photos/verification");
        if (!path.equals("/face_photos/init") && !path.equals("/face_photos/image") && !verification) {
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
        if (!"1.0.0".equals(version)) {
            return VerificationServer.error(400, "4005", "unsupported X-Ekyc-Api-Version " + version);
        }
        if (path.equals("/face_photos/init")) {
            synchronized (server) {
                applicant.facePhotos.clear();
            }
            return new VerificationServer.Reply(201, "");
        }
        if (verification) {
            String color = VerificationServer.query(exchange.getRequestURI().getRawQuery()).get("flashRandomColor");
            if (color == null || !COLOR.matcher(color).matches()) {
                return VerificationServer.error(400, "4008", "flashRandomColor is not a colour: " + color);
            }
            return verification(applicant);
        }
        return upload(applicant, ChipSubmissions.multipart(exchange));
    }

    /** F3: each photo decrypted with the one-time key, checked against its hash and the challenge, and kept. */
    private VerificationServer.Reply upload(VerificationServer.Applicant applicant, Map<String, byte[]> parts)
            throws GeneralSecurityException {
        byte[] challenge;
        synchronized (server) {
            challenge = applicant.challenge;
            applicant.challenge = null;
        }
        byte[] oneTimeKey = parts.get("oneTimeKey");
        byte[] key = oneTimeKey == null ? null : server.unwrapKey(new String(oneTimeKey).trim(), Base64.getDecoder());
        if (challenge == null || key == null || !Arrays.equals(challenge, ChipSubmissions.decode(parts.get("challengeCode")))) {
            return VerificationServer.error(400, "4007", "no challenge, or not the one handed out");
        }
        int photos = 0;
        for (String name : PHOTOS) {
            byte[] file = parts.get(name);
            if (file == null) {
                continue;
            }
            byte[] jpeg = ChipSubmissions.decrypt(key, file);
            byte[] hash = ChipSubmissions.decode(parts.get(name + "Hash"));
            MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
            sha512.update(challenge);
            if (hash == null || !Arrays.equals(sha512.digest(jpeg), server.rsaDecrypt(hash))) {
                return VerificationServer.error(400, "4009", name + ": the hash does not match the photo");
            }
            BufferedImage image = image(jpeg);
            if (image == null) {
                return VerificationServer.error(400, "4010", name + " is not an image");
            }
            synchronized (server) {
                applicant.facePhotos.put(name, image);
            }
            photos++;
        }
        return photos == 0 ? VerificationServer.error(400, "4006", "no photo") : new VerificationServer.Reply(201, "");
    }

    /** F4: the verification of the applicant's five photos, or empty lists while some are missing. */
    private VerificationServer.Reply verification(VerificationServer.Applicant applicant) throws JSONException {
        Map<String, BufferedImage> photos;
        synchronized (server) {
            photos = Map.copyOf(applicant.facePhotos);
        }
        JSONArray completed = new JSONArray();
        JSONArray other = new JSONArray();
        int idDocScore = 0;
        int motionScore = 0;
        if (photos.keySet().containsAll(PHOTOS)) {
            Face base = Face.of(photos.get("base"));
            if (base == null) {
                other.put("face");
            } else {
                Face muscle = Face.of(photos.get("muscleA"));
                if (muscle == null || muscle.mouthRows <= base.mouthRows) {
                    other.put("liveness");
                } else {
                    completed.put(1).put(2);
                    idDocScore = Math.min(500, Math.round(500F * base.height() / (0.4F * base.imageHeight)));
                    float overlap = 0;
                    for (String flash : PHOTOS.subList(2, 5)) {
                        overlap += base.overlap(Face.of(photos.get(flash)));
                    }
                    motionScore = Math.round(500F * overlap / 3);
                }
            }
        }
        return new VerificationServer.Reply(200, new JSONObject().put("completedProcess", completed).put("other", other)
                .put("selfieIDDocResult", idDocScore).put("selfieMotionResult", motionScore).toString());
    }

    private static BufferedImage image(byte[] data) {
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }

    /** The skin-coloured blob of a photo, in the photo's own size scale (fractions of its width and height). */
    private static final class Face {
        float left, top, right, bottom;
        int imageHeight;
        /** Rows of the face's lower third that hold dark pixels between skin (the mouth's opening). */
        int mouthRows;

        static Face of(BufferedImage image) {
            if (image == null) {
                return null;
            }
            int w = image.getWidth(), h = image.getHeight();
            int left = w, top = h, right = -1, bottom = -1;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (skin(image.getRGB(x, y))) {
                        left = Math.min(left, x);
                        right = Math.max(right, x + 1);
                        top = Math.min(top, y);
                        bottom = Math.max(bottom, y + 1);
                    }
                }
            }
            if (right < 0 || (right - left) * (bottom - top) < w * h / 100) {
                return null;
            }
            Face face = new Face();
            face.left = (float) left / w;
            face.right = (float) right / w;
            face.top = (float) top / h;
            face.bottom = (float) bottom / h;
            face.imageHeight = h;
            for (int y = top + (bottom - top) * 2 / 3; y < bottom; y++) {
                int first = -1, last = -1;
                boolean dark = false;
                for (int x = left; x < right; x++) {
                    int rgb = image.getRGB(x, y);
                    if (skin(rgb)) {
                        if (first < 0) {
                            first = x;
                        }
                        last = x;
                    }
                }
                for (int x = first + 1; x < last && first >= 0; x++) {
                    int rgb = image.getRGB(x, y);
                    dark |= (rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff) < 3 * 130;
                }
                face.mouthRows += dark ? 1 : 0;
            }
            return face;
        }

        float height() {
            return (bottom - top) * imageHeight;
        }

        float overlap(Face other) {
            if (other == null) {
                return 0;
            }
            float w = Math.min(right, other.right) - Math.max(left, other.left);
            float h = Math.min(bottom, other.bottom) - Math.max(top, other.top);
            float both = Math.max(0, w) * Math.max(0, h);
            float union = (right - left) * (bottom - top) + (other.right - other.left) * (other.bottom - other.top) - both;
            return union <= 0 ? 0 : both / union;
        }

        private static boolean skin(int rgb) {
            int r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
            return r > 150 && r > g && g > b && r - b > 40;
        }
    }
}
