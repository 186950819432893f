package ekycserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the identity-verification server that the SDK talks to: a small working server on this machine
 * (HTTPS on localhost with its own self-signed certificate, loopback only) that speaks the SDK's protocol with the
 * real crypto envelope and answers from the state the clients build up.
 *
 * <p>Served so far (paths and verbs as the SDK's endpoint classes name them):
 * <ul>
 *   <li>A1 {@code POST /applications} ({@code X-Ekyc-Api-Key}, v1.0.0, {@code {"applicantId"}}) → 201 {@code {"token"}};
 *   <li>A2 {@code PUT /applicants/{id}/confirm} (API key, v1.1.0) → 200; 404 for an applicant unknown under that
 *       key; 409 + "5021" while the applicant has not agreed to the terms;
 *   <li>O1 {@code POST /ocr/seed} (token, v1.0.0, {@code {"oneTimeKey"}}) → 201 {@code {"seed": b64(IV‖AES(seed))}};
 *   <li>O2 {@code POST /ocr/result?oneTimeKey=..&seed=..} (token, v2.0.0) → 404 while nothing was submitted,
 *       409 for a document type without OCR, else 200 with each field as b64(IV‖AES(utf8));
 *   <li>L1 {@code POST /client_logs} (API key and token, v1.0.0, {@code {"logs":[...]}}) → 201;
 *   <li>T1 {@code POST /applicant_agreements} (token, v1.0.0) → 200 with the terms page URL per language (pages
 *       this server serves at {@code GET /terms/<lang>.html}), {@code alreadyAgreed}, {@code agreementRequired},
 *       the current versions and the organization name per language;
 *   <li>T2 {@code PUT /applicant_agreements/agree} (token, v1.0.0, the two versions) → 204 and records the
 *       agreement; 409 + "5022" (ErrorMapper5) when already agreed, 409 + "5023" for versions not the current ones;
 *   <li>D1 {@code POST /documents/init}, D2 {@code POST /challenge}, D5 {@code POST /documents/ic/<card>}, D4
 *       {@code GET /documents/verification}: the IC-chip verification, see {@link ChipSubmissions};
 *   <li>D3 {@code POST /documents/image}, D4 {@code GET /documents/verification} after images: the ID-document
 *       images, see {@link DocumentUploads};
 *   <li>J3 {@code POST /documents/jpki/my_number_card/signature}, J4 {@code GET /documents/jpki/verification}: the
 *       IC-chip identification's JPKI signature and its verification, see {@link JpkiEndpoints};
 *   <li>F1 {@code POST /face_photos/init}, F3 {@code POST /face_photos/image}, F4 {@code GET /face_photos/verification}:
 *       the face verification, see {@link FaceUploads}.
 * </ul>
 * Applicants start without an agreement, so confirm answers 409 + "5021" until T2 succeeded.
 * A missing or unknown API key or token answers 401, a malformed request 400, an unknown path 404 and while
 * maintenance is set every request answers 503 with the body {@code MaintenanceParser} reads. Error bodies are
 * {@code {"error_code","error_message"}}; the codes other than "5021", "5022" and "5023" are not named by the
 * SDK and are chosen here.
 *
 * <p>Start sets the system property {@code ekyc.infra.key.a} to the prefix of this server's RSA public key, whose
 * Base64 ends in the suffix {@code PublicKeyProvider} appends for a host like localhost.
 */
public final class VerificationServer implements AutoCloseable {
    /** The setting that {@code EkycInfra.a()} reads the default key's prefix from. */
    public static final String KEY_PREFIX_PROPERTY = "ekyc.infra.key.a";
    /** The exchange attribute that holds the request body as received (multipart file parts are binary). */
    static final String RAW_BODY = "ekycserver.rawBody";

    /** The 17 OCR fields that {@code IdDocumentParser} reads besides idDocumentType. */
    static final Set<String> OCR_FIELDS = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(
            "name", "birthday", "address", "idNumber", "expireDate", "nationality", "sex", "zipCode",
            "addressPref", "addressCity", "addressOther", "residentStatus", "stayPeriod", "stayExpireDate",
            "permittedDate", "kindOfPermission", "employmentRestriction")));

    /**
     * Document types (DocumentType codes) that have OCR: driver's licence, My Number card, residence card. The
     * SDK does not say which types a server reads; the driving-history certificate and the passport answer 409.
     */
    static final Set<String> OCR_TYPES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("01", "02", "03")));

    private static final Pattern CONFIRM_PATH = Pattern.compile("/applicants/([^/]+)/confirm");
    private static final int MAX_OPEN_SEEDS = 8;
    /** The current terms-of-service and privacy-policy versions that T1 hands out and T2 expects back. */
    static final int TERMS_VERSION = 3;
    static final int PRIVACY_VERSION = 2;
    private static final Pattern TERMS_PAGE = Pattern.compile("/terms/(ja|en)\\.html");

    private final Set<String> apiKeys;
    private final KeyPair keyPair;
    private final ServerKeys.Tls tls;
    private final List<HttpsServer> servers = new ArrayList<>();
    private final ExecutorService executor;
    private final int port;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Applicant> applicantsById = new HashMap<>();
    private final Map<String, Applicant> applicantsByToken = new HashMap<>();
    private final List<JSONObject> clientLogs = new ArrayList<>();
    private volatile String maintenanceBody;
    private volatile boolean closed;

    /** What the server knows of one applicant. */
    static final class Applicant {
        final String id;
        final String apiKey;
        final String token;
        boolean confirmed;
        /** Terms agreement, set by T2 (or {@link #setAgreed}). */
        boolean agreed;
        /** Seeds handed out by O1 and not yet used by O2 (upper-case hex), oldest first. */
        final Set<String> openSeeds = new LinkedHashSet<>();
        String ocrType;
        Map<String, String> ocrFields;
        /** The document type of the last document init (D1), and the challenge (D2) of the next upload. */
        String documentType;
        byte[] challenge;
        /** Whether the chip data submitted (D5) since the last document init was verified. */
        boolean chipVerified;
        /** The applicant's last JPKI signature check (J3), which J4 reports. */
        JpkiEndpoints.Check jpki;
        /** The face photos (F3) by part name, since the last face init (F1). */
        final Map<String, java.awt.image.BufferedImage> facePhotos = new HashMap<>();
        /** The document images (D3) since the last document init, by photo type. */
        final Map<String, byte[]> documentImages = new HashMap<>();

        Applicant(String id, String apiKey, String token) {
            this.id = id;
            this.apiKey = apiKey;
            this.token = token;
        }
    }

    /** An answer: status and JSON text (empty for none). */
    static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private VerificationServer(Set<String> apiKeys, KeyPair keyPair, ServerKeys.Tls tls) throws IOException {
        this.apiKeys = apiKeys;
        this.keyPair = keyPair;
        this.tls = tls;
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "ekycserver");
            thread.setDaemon(true);
            return thread;
        });
        HttpsServer v4 = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        servers.add(v4);
        port = v4.getAddress().getPort();
        // "localhost" may resolve to ::1 first; serve the same port there too when the host has IPv6 loopback.
        try {
            servers.add(HttpsServer.create(new InetSocketAddress(InetAddress.getByName("::1"), port), 0));
        } catch (IOException noIpv6) {
            // IPv4 loopback alone
        }
        for (HttpsServer server : servers) {
            server.setHttpsConfigurator(new HttpsConfigurator(tls.serverContext));
            server.setExecutor(executor);
            server.createContext("/", this::handle);
            server.start();
        }
    }

    /** Starts a server on a free port of the loopback interface that accepts the given API keys. */
    public static VerificationServer start(String... apiKeys) throws Exception {
        KeyPair keyPair = ServerKeys.suffixKeyPair();
        ServerKeys.Tls tls = ServerKeys.makeTls();
        VerificationServer server;
        try {
            server = new VerificationServer(new HashSet<>(Arrays.asList(apiKeys)), keyPair, tls);
        } catch (IOException e) {
            tls.delete();
            throw e;
        }
        System.setProperty(KEY_PREFIX_PROPERTY, server.keyPrefix());
        return server;
    }

    public String baseUrl() {
        return "https://localhost:" + port;
    }

    /** An SSLContext that trusts this server's own certificate (and nothing else). */
    public SSLContext clientContext() {
        return tls.clientContext;
    }

    /**
     * The run's settings for talking to this server from a JVM host: every HttpsURLConnection trusts the server's
     * certificate, and BouncyCastle provides the SDK's AES/CBC/PKCS7Padding, which Android's platform has and the
     * JDK lacks.
     */
    public void trustByDefault() {
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext().getSocketFactory());
        if (java.security.Security.getProvider(org.bouncycastle.jce.provider.BouncyCastleProvider.PROVIDER_NAME) == null) {
            java.security.Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        }
    }

    /** From now on every call answers 503 with this maintenance notice. */
    public void setMaintenance(String errorCode, String title, String message, Date start, Date end) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            maintenanceBody = new JSONObject()
                    .put("error_code", errorCode)
                    .put("error_message", message)
                    .put("fields", new JSONArray()
                            .put(iso.format(start)).put(iso.format(end)).put(title).put(message))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void clearMaintenance() {
        maintenanceBody = null;
    }

    /** Every client-log entry received, in the order received. */
    public synchronized List<JSONObject> clientLogs() {
        return new ArrayList<>(clientLogs);
    }

    /** Whether A2 (confirm) succeeded for this applicant. */
    public synchronized boolean isConfirmed(String applicantId) {
        Applicant applicant = applicantsById.get(applicantId);
        return applicant != null && applicant.confirmed;
    }

    /** The Base64 public key, as PublicKeyProvider builds it from the prefix setting and its suffix. */
    String publicKeyBase64() {
        return ServerKeys.publicKeyBase64(keyPair);
    }

    /** Everything before the fixed suffix: the value of {@link #KEY_PREFIX_PROPERTY}. */
    String keyPrefix() {
        String key = publicKeyBase64();
        return key.substring(0, key.length() - ServerKeys.DEFAULT_KEY_SUFFIX.length());
    }

    /** Sets whether the applicant has agreed to the terms (unagreed applicants get 409 + "5021" on confirm). */
    synchronized void setAgreed(String applicantId, boolean agreed) {
        applicant(applicantId).agreed = agreed;
    }

    /** Stores the OCR result of an applicant's submitted document: its type code and plain field values. */
    synchronized void putOcr(String applicantId, String idDocumentType, Map<String, String> fields) {
        for (String name : fields.keySet()) {
            if (!OCR_FIELDS.contains(name)) {
                throw new IllegalArgumentException("not an OCR field: " + name);
            }
        }
        Applicant applicant = applicant(applicantId);
        applicant.ocrType = idDocumentType;
        applicant.ocrFields = new LinkedHashMap<>(fields);
    }

    private Applicant applicant(String applicantId) {
        Applicant applicant = applicantsById.get(applicantId);
        if (applicant == null) {
            throw new IllegalArgumentException("unknown applicant " + applicantId);
        }
        return applicant;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        for (HttpsServer server : servers) {
            server.stop(0);
        }
        executor.shutdownNow();
        tls.delete();
    }

    // ---- requests ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.setAttribute(RAW_BODY, body);
            Reply reply;
            try {
                reply = route(exchange, new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException | GeneralSecurityException | JSONException e) {
                reply = error(500, "5000", "server fault: " + e);
            }
            byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
            // No Content-Encoding: the SDK once read that header as the charset.
            exchange.getResponseHeaders().set("Content-Type", (reply.body.startsWith("<") ? "text/html"
                    : "application/json") + "; charset=UTF-8");
            exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
            if (out.length != 0) {
                exchange.getResponseBody().write(out);
            }
        } finally {
            exchange.close();
        }
    }

    private Reply route(HttpExchange exchange, String body) throws GeneralSecurityException, JSONException {
        String maintenance = maintenanceBody;
        if (maintenance != null) {
            return new Reply(503, maintenance);
        }
        String path = exchange.getRequestURI().getPath();
        String verb = exchange.getRequestMethod();
        Headers headers = exchange.getRequestHeaders();
        Matcher confirm = CONFIRM_PATH.matcher(path);
        Matcher termsPage = TERMS_PAGE.matcher(path);
        if (path.equals("/applications")) {
            return verb.equals("POST") ? createApplicant(headers, body) : notAllowed();
        } else if (confirm.matches()) {
            return verb.equals("PUT") ? confirmApplicant(headers, confirm.group(1)) : notAllowed();
        } else if (path.equals("/ocr/seed")) {
            return verb.equals("POST") ? seed(headers, body) : notAllowed();
        } else if (path.equals("/ocr/result")) {
            return verb.equals("POST") ? ocrResult(headers, query(exchange.getRequestURI().getRawQuery())) : notAllowed();
        } else if (path.equals("/client_logs")) {
            return verb.equals("POST") ? clientLog(headers, body) : notAllowed();
        } else if (path.equals("/applicant_agreements")) {
            return verb.equals("POST") ? agreements(headers) : notAllowed();
        } else if (path.equals("/applicant_agreements/agree")) {
            return verb.equals("PUT") ? agree(headers, body) : notAllowed();
        } else if (termsPage.matches()) {
            return verb.equals("GET") ? new Reply(200, termsPage(termsPage.group(1))) : notAllowed();
        }
        Reply document = new DocumentUploads(this).route(exchange, path, body);
        if (document != null) {
            return document;
        }
        Reply face = new FaceUploads(this).route(exchange, path);
        if (face != null) {
            return face;
        }
        Reply chip = new ChipSubmissions(this).route(exchange, path, body);
        if (chip != null) {
            return chip;
        }
        Reply jpki = new JpkiEndpoints(this).route(exchange, path);
        if (jpki != null) {
            return jpki;
        }
        return error(404, "4040", "no such endpoint: " + verb + " " + path);
    }

    /** A1: registers the applicant under the API key and hands out its token. */
    private synchronized Reply createApplicant(Headers headers, String body) throws JSONException {
        String apiKey = headers.getFirst("X-Ekyc-Api-Key");
        if (apiKey == null || !apiKeys.contains(apiKey)) {
            return error(401, "4010", "invalid API key");
        }
        Reply bad = checkVersion(headers, "1.0.0");
        if (bad != null) {
            return bad;
        }
        JSONObject json = jsonObject(body);
        String applicantId = json == null ? "" : json.optString("applicantId", "");
        if (applicantId.isEmpty()) {
            return error(400, "4000", "applicantId is required");
        }
        Applicant applicant = applicantsById.get(applicantId);
        if (applicant == null) {
            applicant = new Applicant(applicantId, apiKey, hex(randomBytes(16)).toLowerCase(Locale.ROOT));
            applicantsById.put(applicantId, applicant);
            applicantsByToken.put(applicant.token, applicant);
        } else if (!applicant.apiKey.equals(apiKey)) {
            return error(409, "4090", "applicant exists under another API key");
        }
        return new Reply(201, new JSONObject().put("token", applicant.token).toString());
    }

    /** A2: confirms the applicant created under this API key. */
    private synchronized Reply confirmApplicant(Headers headers, String applicantId) {
        String apiKey = headers.getFirst("X-Ekyc-Api-Key");
        if (apiKey == null || !apiKeys.contains(apiKey)) {
            return error(401, "4010", "invalid API key");
        }
        Reply bad = checkVersion(headers, "1.1.0");
        if (bad != null) {
            return bad;
        }
        Applicant applicant = applicantsById.get(applicantId);
        if (applicant == null || !applicant.apiKey.equals(apiKey)) {
            return error(404, "4041", "unknown applicant");
        }
        if (!applicant.agreed) {
            return error(409, "5021", "terms of use not agreed");
        }
        applicant.confirmed = true;
        return new Reply(200, "{}");
    }

    /** O1: decrypts the client's AES key and answers a fresh seed encrypted under it. */
    private Reply seed(Headers headers, String body) throws GeneralSecurityException, JSONException {
        Applicant applicant = byToken(headers);
        if (applicant == null) {
            return error(401, "4011", "invalid request token");
        }
        Reply bad = checkVersion(headers, "1.0.0");
        if (bad != null) {
            return bad;
        }
        JSONObject json = jsonObject(body);
        byte[] key = json == null ? null : unwrapKey(json.optString("oneTimeKey", ""), Base64.getDecoder());
        if (key == null) {
            return error(400, "4001", "oneTimeKey is not an RSA-encrypted AES key");
        }
        byte[] seed = randomBytes(16);
        synchronized (this) {
            applicant.openSeeds.add(hex(seed));
            while (applicant.openSeeds.size() > MAX_OPEN_SEEDS) {
                applicant.openSeeds.remove(applicant.openSeeds.iterator().next());
            }
        }
        return new Reply(201, new JSONObject().put("seed", encrypt(key, seed)).toString());
    }

    /** O2: checks the seed, decrypts the new AES key and answers the applicant's OCR result under it. */
    private Reply ocrResult(Headers headers, Map<String, String> query) throws GeneralSecurityException, JSONException {
        Applicant applicant = byToken(headers);
        if (applicant == null) {
            return error(401, "4011", "invalid request token");
        }
        Reply bad = checkVersion(headers, "2.0.0");
        if (bad != null) {
            return bad;
        }
        String seed = query.get("seed");
        String oneTimeKey = query.get("oneTimeKey");
        if (seed == null || oneTimeKey == null) {
            return error(400, "4002", "oneTimeKey and seed are required");
        }
        String type;
        Map<String, String> fields;
        synchronized (this) {
            // A seed is good for one result request.
            if (!applicant.openSeeds.remove(seed.toUpperCase(Locale.ROOT))) {
                return error(400, "4003", "unknown seed");
            }
            type = applicant.ocrType;
            fields = applicant.ocrFields == null ? null : new LinkedHashMap<>(applicant.ocrFields);
        }
        byte[] key = unwrapKey(oneTimeKey, Base64.getUrlDecoder());
        if (key == null) {
            return error(400, "4001", "oneTimeKey is not an RSA-encrypted AES key");
        }
        if (type == null) {
            return error(404, "4042", "OCR in progress");
        }
        if (!OCR_TYPES.contains(type)) {
            return error(409, "4091", "OCR unsupported for document type " + type);
        }
        JSONObject answer = new JSONObject().put("idDocumentType", type);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getValue() != null) {
                answer.put(field.getKey(), encrypt(key, field.getValue().getBytes(StandardCharsets.UTF_8)));
            }
        }
        return new Reply(200, answer.toString());
    }

    /** L1: stores the client's log entries. */
    private Reply clientLog(Headers headers, String body) {
        Applicant applicant = byToken(headers);
        String apiKey = headers.getFirst("X-Ekyc-Api-Key");
        if (applicant == null || apiKey == null || !apiKeys.contains(apiKey) || !applicant.apiKey.equals(apiKey)) {
            return error(401, "4012", "invalid API key or request token");
        }
        Reply bad = checkVersion(headers, "1.0.0");
        if (bad != null) {
            return bad;
        }
        JSONObject json = jsonObject(body);
        JSONArray logs = json == null ? null : json.optJSONArray("logs");
        if (logs == null) {
            return error(400, "4004", "logs array is required");
        }
        List<JSONObject> entries = new ArrayList<>();
        for (int i = 0; i < logs.length(); i++) {
            JSONObject entry = logs.optJSONObject(i);
            if (entry == null) {
                return error(400, "4004", "log entry " + i + " is not an object");
            }
            entries.add(entry);
        }
        synchronized (this) {
            clientLogs.addAll(entries);
        }
        return new Reply(201, "{}");
    }

    /** T1: the applicant's agreement state and where the terms are. */
    private Reply agreements(Headers headers) throws JSONException {
        Applicant applicant = byToken(headers);
        if (applicant == null) {
            return error(401, "4011", "invalid request token");
        }
        Reply bad = checkVersion(headers, "1.0.0");
        if (bad != null) {
            return bad;
        }
        boolean agreed;
        synchronized (this) {
            agreed = applicant.agreed;
        }
        return new Reply(200, new JSONObject()
                .put("termsAndPrivacyURLs", new JSONObject()
                        .put("ja", baseUrl() + "/terms/ja.html").put("en", baseUrl() + "/terms/en.html"))
                .put("alreadyAgreed", agreed)
                .put("agreementRequired", true)
                .put("termsOfServiceVersion", TERMS_VERSION)
                .put("privacyPolicyVersion", PRIVACY_VERSION)
                .put("organizationNames", new JSONObject().put("ja", "検証サーバー").put("en", "Verification Server"))
                .toString());
    }

    /** T2: records the applicant's agreement to the current versions. */
    private Reply agree(Headers headers, String body) {
        Applicant applicant = byToken(headers);
        if (applicant == null) {
            return error(401, "4011", "invalid request token");
        }
        Reply bad = checkVersion(headers, "1.0.0");
        if (bad != null) {
            return bad;
        }
        JSONObject json = jsonObject(body);
        if (json == null || !json.has("termsOfServiceVersion") || !json.has("privacyPolicyVersion")) {
            return error(400, "4006", "termsOfServiceVersion and privacyPolicyVersion are required");
        }
        synchronized (this) {
            if (applicant.agreed) {
                return error(409, "5022", "terms of use already agreed");
            }
            if (json.optInt("termsOfServiceVersion") != TERMS_VERSION || json.optInt("privacyPolicyVersion") != PRIVACY_VERSION) {
                return error(409, "5023", "not the current terms versions");
            }
            applicant.agreed = true;
        }
        return new Reply(204, "");
    }

    /**
     * The terms page. Its script reports to the SDK's JavaScript interface that it loaded, once the page is there
     * (TermsOfUseContentView waits 45 s for it).
     */
    private static String termsPage(String lang) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html lang=\"" + lang + "\"><head><meta charset=\"utf-8\">"
                + "<title>Terms of use</title></head><body><h1>Terms of use and privacy policy</h1>");
        for (int i = 1; i <= 40; i++) {
            page.append("<p>Article ").append(i).append(". The applicant's data is used for identity verification only.</p>");
        }
        return page.append("<script>window.addEventListener('load', function () {"
                + " webViewTermsOfServiceLoaded.postMessage(true); });</script></body></html>").toString();
    }

    // ---- helpers ----

    synchronized Applicant byToken(Headers headers) {
        String token = headers.getFirst("X-Ekyc-Request-Token");
        return token == null ? null : applicantsByToken.get(token);
    }

    private static Reply checkVersion(Headers headers, String version) {
        String sent = headers.getFirst("X-Ekyc-Api-Version");
        return version.equals(sent) ? null : error(400, "4005", "unsupported X-Ekyc-Api-Version " + sent);
    }

    private static Reply notAllowed() {
        return error(405, "4050", "method not allowed");
    }

    static Reply error(int status, String code, String message) {
        try {
            return new Reply(status, new JSONObject().put("error_code", code).put("error_message", message).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject jsonObject(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** RSA/ECB/PKCS1Padding-decrypts a Base64 AES key; null when it is not one (wrong encoding, key or length). */
    byte[] unwrapKey(String base64, Base64.Decoder decoder) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            byte[] key = rsa.doFinal(decoder.decode(base64));
            return key.length == 16 || key.length == 24 || key.length == 32 ? key : null;
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return null;
        }
    }

    /** RSA/ECB/PKCS1Padding-decrypts with the server's private key (the hashes the clients send). */
    byte[] rsaDecrypt(byte[] data) throws GeneralSecurityException {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        return rsa.doFinal(data);
    }

    /** Base64(IV16 ‖ AES-CBC(plain)), the blob CryptoHelper.decryptBase64 splits. PKCS5 = PKCS7 for AES blocks. */
    String encrypt(byte[] key, byte[] plain) throws GeneralSecurityException {
        byte[] iv = randomBytes(16);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] cipherText = aes.doFinal(plain);
        byte[] blob = Arrays.copyOf(iv, 16 + cipherText.length);
        System.arraycopy(cipherText, 0, blob, 16, cipherText.length);
        return Base64.getEncoder().encodeToString(blob);
    }

    byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    /** Upper-case hex, as CryptoHelper.toHexString writes the seed. */
    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(String.format("%02X", b & 0xff));
        }
        return out.toString();
    }

    /** Runs a server with the API keys given as arguments until the process is killed. */
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: VerificationServer <api-key> [<api-key> ...]");
            System.exit(2);
        }
        VerificationServer server = start(args);
        Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        System.out.println("base URL:    " + server.baseUrl());
        System.out.println("key prefix:  -D" + KEY_PREFIX_PROPERTY + "=" + server.keyPrefix());
        System.out.println("certificate: " + server.tls.certificatePem + " (PKCS12 key store " + server.tls.keyStore + ")");
        System.out.flush();
        Thread.currentThread().join();
    }
}
