package ekycserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.OtherName;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's JPKI requests of the IC-chip identification (stands in for the server side of the
 * identification screen with the My Number card's signing certificate), reached from {@link VerificationServer}'s
 * route. J1 ({@code /documents/init}) and J2 ({@code /challenge}) are {@link ChipSubmissions}'.
 * <ul>
 *   <li>J3 {@code POST /documents/jpki/my_number_card/signature} (token, v1.0.0, multipart {@code signatureInfo},
 *       {@code signatureInfoHash}, {@code oneTimeKey}, {@code challengeCode}): checks the challenge and the hash,
 *       reads the sign request (the data the card signed, its digest and algorithm, the signature and the signing
 *       certificate), checks the digest, the signature against the certificate's key and that the signed data names
 *       the applicant's token, and answers 201 with the basic four items of the certificate's subjectAltName (name,
 *       birth date, address, sex), each encrypted with the one-time key; a certificate past its end answers 400 + "5015" (IC_EXPIRED_DATE), a signature that does
 *       not verify 400 + "4013", signed data of another session 400 + "4014";
 *   <li>J4 {@code GET /documents/jpki/verification} (token, v1.0.0) → 200 with the check of the applicant's last
 *       J3: {@code verificationStatus} 11 (valid), the certificate's serial number as {@code uid}, the time of the
 *       check, the certificate's dates and issuer, and the id the server gave the signature; 404 before any J3.
 * </ul>
 * The certificate carries no zip code, so the answer has none. The codes other than "5015" and the status 11 are
 * not named by the SDK and are chosen here.
 */
final class JpkiEndpoints {
    private static final String SIGNATURE = "/documents/jpki/my_number_card/signature";
    private static final String VERIFICATION = "/documents/jpki/verification";
    /** subjectAltName otherName OIDs of the signing certificate: name, sex, birth date, address. */
    private static final String NAME = "1.2.392.200149.8.5.5.1";
    private static final String SEX = "1.2.392.200149.8.5.5.3";
    private static final String BIRTH_DATE = "1.2.392.200149.8.5.5.4";
    private static final String ADDRESS = "1.2.392.200149.8.5.5.5";
    /** JPKI verification status of a valid signature by a valid certificate. */
    static final int VALID = 11;

    /** An applicant's last J3 that passed: what J4 reports. */
    static final class Check {
        final X509Certificate certificate;
        final Date checkedAt;
        final String signatureId;

        Check(X509Certificate certificate, Date checkedAt, String signatureId) {
            this.certificate = certificate;
            this.checkedAt = checkedAt;
            this.signatureId = signatureId;
        }
    }

    private final VerificationServer server;

    JpkiEndpoints(VerificationServer server) {
        this.server = server;
    }

    /** The answer to a JPKI request, or null for any other path. */
    VerificationServer.Reply route(HttpExchange exchange, String path) throws GeneralSecurityException, JSONException {
        boolean signature = path.equals(SIGNATURE);
        if (!signature && !path.equals(VERIFICATION)) {
            return null;
        }
        if (!exchange.getRequestMethod().equals(signature ? "POST" : "GET")) {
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
        return signature ? sign(applicant, ChipSubmissions.multipart(exchange)) : verification(applicant);
    }

    /** J3: the envelope, the sign request and its signature, then the certificate's holder data. */
    private VerificationServer.Reply sign(VerificationServer.Applicant applicant, Map<String, byte[]> parts)
            throws GeneralSecurityException, JSONException {
        byte[] challenge;
        synchronized (server) {
            challenge = applicant.challenge;
            applicant.challenge = null;
        }
        byte[] key = parts.containsKey("oneTimeKey")
                ? server.unwrapKey(new String(parts.get("oneTimeKey"), StandardCharsets.UTF_8), Base64.getDecoder()) : null;
        if (challenge == null || key == null || !Arrays.equals(challenge, ChipSubmissions.decode(parts.get("challengeCode")))) {
            return VerificationServer.error(400, "4007", "no challenge, or not the one handed out");
        }
        byte[] info = parts.get("signatureInfo");
        byte[] hash = ChipSubmissions.decode(parts.get("signatureInfoHash"));
        byte[] plain = info == null ? null : ChipSubmissions.decrypt(key, info);
        MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
        sha512.update(challenge);
        if (plain == null || hash == null || !Arrays.equals(sha512.digest(plain), server.rsaDecrypt(hash))) {
            return VerificationServer.error(400, "4008", "the hash of signatureInfo does not match");
        }
        JSONObject request = new JSONObject(new String(plain, StandardCharsets.UTF_8));
        X509Certificate certificate;
        byte[] signedData;
        try {
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(Base64.getDecoder().decode(request.getString("certificate"))));
            signedData = Base64.getDecoder().decode(request.getString("signedData"));
        } catch (CertificateException | IllegalArgumentException e) {
            return VerificationServer.error(400, "4012", "no signing certificate or signed data: " + e.getMessage());
        }
        String digest = digestName(request.optString("digestAlgorithm"));
        if (digest == null || !Arrays.equals(MessageDigest.getInstance(digest).digest(signedData),
                Base64.getDecoder().decode(request.optString("digest")))) {
            return VerificationServer.error(400, "4013", "the digest does not match the signed data");
        }
        Signature verifier = Signature.getInstance(digest.replace("-", "") + "withRSA");
        verifier.initVerify(certificate.getPublicKey());
        verifier.update(signedData);
        if (!verifier.verify(Base64.getDecoder().decode(request.getString("signature")))) {
            return VerificationServer.error(400, "4013", "the signature does not verify with the certificate");
        }
        // The card signed the Base64 JSON of the session token and the host's data: a signature for this applicant.
        JSONObject signed = jsonObject(new String(signedData, StandardCharsets.UTF_8));
        if (signed == null || !applicant.token.equals(signed.optString("token"))) {
            return VerificationServer.error(400, "4014", "the signed data does not name this applicant's token");
        }
        Date now = new Date();
        if (now.after(certificate.getNotAfter())) {
            return VerificationServer.error(400, "5015", "the signing certificate expired on " + iso(certificate.getNotAfter()));
        }
        Map<String, String> values = altNames(certificate);
        String birth = values.get(BIRTH_DATE);
        JSONObject answer = new JSONObject();
        putEncrypted(answer, key, "name", values.get(NAME));
        putEncrypted(answer, key, "birthDate", birth == null || birth.length() < 8 ? birth
                : birth.substring(birth.length() - 8, birth.length() - 4) + "-"
                + birth.substring(birth.length() - 4, birth.length() - 2) + "-" + birth.substring(birth.length() - 2));
        putEncrypted(answer, key, "address", values.get(ADDRESS));
        putEncrypted(answer, key, "sex", values.get(SEX));
        synchronized (server) {
            applicant.jpki = new Check(certificate, now, VerificationServer.hex(server.randomBytes(8)));
        }
        return new VerificationServer.Reply(201, answer.toString());
    }

    /** J4: the applicant's last passed signature check. */
    private VerificationServer.Reply verification(VerificationServer.Applicant applicant) throws JSONException {
        Check check;
        synchronized (server) {
            check = applicant.jpki;
        }
        if (check == null) {
            return VerificationServer.error(404, "4043", "no JPKI signature checked for this applicant");
        }
        X509Certificate certificate = check.certificate;
        return new VerificationServer.Reply(200, new JSONObject()
                .put("verificationStatus", VALID)
                .put("uid", certificate.getSerialNumber().toString(16).toUpperCase(Locale.ROOT))
                .put("asof", iso(check.checkedAt))
                .put("notBefore", iso(certificate.getNotBefore()))
                .put("notAfter", iso(certificate.getNotAfter()))
                .put("issuerDn", certificate.getIssuerX500Principal().getName(X500Principal.RFC2253))
                .put("signatureId", check.signatureId)
                .toString());
    }

    /** The certificate's subjectAltName otherName values by OID. */
    private static Map<String, String> altNames(X509Certificate certificate) {
        Map<String, String> values = new HashMap<>();
        byte[] extension = certificate.getExtensionValue(Extension.subjectAlternativeName.getId());
        if (extension == null) {
            return values;
        }
        for (GeneralName name : GeneralNames.getInstance(ASN1OctetString.getInstance(extension).getOctets()).getNames()) {
            if (name.getTagNo() == GeneralName.otherName) {
                OtherName other = OtherName.getInstance(name.getName());
                ASN1Encodable value = other.getValue();
                while (value instanceof ASN1TaggedObject) {
                    value = ((ASN1TaggedObject) value).getExplicitBaseObject();
                }
                if (value instanceof ASN1String) {
                    values.put(other.getTypeID().getId(), ((ASN1String) value).getString());
                }
            }
        }
        return values;
    }

    private void putEncrypted(JSONObject answer, byte[] key, String name, String value)
            throws GeneralSecurityException, JSONException {
        if (value != null) {
            answer.put(name, server.encrypt(key, value.getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static JSONObject jsonObject(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The JDK digest name of a digest OID, or null. */
    private static String digestName(String oid) {
        switch (oid) {
            case "1.3.14.3.2.26":
                return "SHA-1";
            case "2.16.840.1.101.3.4.2.1":
                return "SHA-256";
            case "2.16.840.1.101.3.4.2.2":
                return "SHA-384";
            case "2.16.840.1.101.3.4.2.3":
                return "SHA-512";
            default:
                return null;
        }
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
