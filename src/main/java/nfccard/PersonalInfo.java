/*
 * Holds the result of a personal-info read. The constructor stores the signature and fingerprint
 * and keeps the fingerprint bytes as a certificate. It stores a digest of the photo argument,
 * computed with the algorithm named by the OID hint, and uses the hint as the name.
 * getExpirationDate parses the certificate bytes as X.509 and formats notAfter as a Tokyo-time
 * date.
 */
package nfccard;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import crypto.des.CardDataUtils;

public class PersonalInfo extends CardBase {
    private int resultCode = 0;
    private String resultMessage = null;
    /** The signing certificate as read (the bytes given as fingerprint). */
    private final byte[] certificate;

    public PersonalInfo(int code, String message, byte[] signature, byte[] fingerprint, byte[] photo, String oidHint) {
        super.setSignature(signature);
        super.setFingerprint(fingerprint);
        this.certificate = fingerprint;
        // With no hint, no digest is computed and getPhoto returns null; hashOrEmpty receives the
        // digest name mapped from the OID.
        if (oidHint != null) super.setPhoto(CardDataUtils.hashOrEmpty(photo, CardDataUtils.oidToDigestName(oidHint)));
        super.setName(oidHint);

        this.resultCode = code;
        this.resultMessage = message;
    }

    /**
     * The signing certificate's expiry (notAfter) as yyyyMMdd, or null when the certificate is
     * absent or does not parse.
     */
    public String getExpirationDate() {
        if (certificate == null) {
            return null;
        }
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certificate));
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
            return format.format(cert.getNotAfter());
        } catch (CertificateException | ClassCastException e) {
            return null;
        }
    }
}
