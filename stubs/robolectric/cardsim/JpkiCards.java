package cardsim;

import crypto.des.ApduCommands;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Date;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.OtherName;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

/**
 * Stand-in for a My Number card's public personal authentication (JPKI) side: builds a {@link CardSimulator}
 * holding the JPKI application with the signing PIN, the signing key (and its EF) and the signing certificate, an
 * X.509 certificate (made with BouncyCastle's ASN.1 classes, signed by a test issuer key) whose subjectAltName carries
 * the holder's values as otherNames under the OIDs 1.2.392.200149.8.5.5.1-6 (name, name in alternative characters,
 * sex, birth date, address, address in alternative characters).
 */
public final class JpkiCards {
    /** The JPKI application and its signing-PIN, signing-certificate and signing-key files, as the reader selects them. */
    private static final byte[] APPLICATION = data(ApduCommands.SELECT_APPLICATION);
    private static final byte[] PIN_FILE = data(ApduCommands.PIN_FILE);
    private static final byte[] CERTIFICATE_FILE = data(ApduCommands.PROFILE_FILE);
    private static final byte[] KEY_FILE = data(ApduCommands.SELECT_ENCRYPTION_APPLET);
    private static final String OID_PREFIX = "1.2.392.200149.8.5.5.";
    private static final AlgorithmIdentifier SHA256_WITH_RSA =
            new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.11"), DERNull.INSTANCE);
    private static final long DAY = 86_400_000L;

    /** The issuing authority's key, shared by the certificates of a run. */
    private static final KeyPair ISSUER = rsaKeys();

    private JpkiCards() {
    }

    /**
     * A card whose certificate is valid from a year ago for four more years, with five PIN tries. Its name and
     * address need no characters outside JIS, so the alternative-character values repeat them.
     */
    public static CardSimulator valid(String pin, String name, String sex, String birthDate, String address)
            throws Exception {
        long now = System.currentTimeMillis();
        return card(pin, new Date(now - 365 * DAY), new Date(now + 4 * 365 * DAY), name, name, sex, birthDate, address,
                address);
    }

    /** A card whose certificate ran out yesterday, after five years. */
    public static CardSimulator expired(String pin, String name, String sex, String birthDate, String address)
            throws Exception {
        long now = System.currentTimeMillis();
        return card(pin, new Date(now - 5 * 365 * DAY), new Date(now - DAY), name, name, sex, birthDate, address, address);
    }

    /**
     * A card with its own signing key pair, the PIN (5 tries) guarding the key, and a signing certificate valid
     * between the dates whose subjectAltName holds the six values that are not null.
     */
    public static CardSimulator card(String pin, Date notBefore, Date notAfter, String... values) throws Exception {
        KeyPair holder = rsaKeys();
        CardSimulator card = new CardSimulator();
        String pinKey = card.pin(APPLICATION, PIN_FILE, pin, 5);
        // The signing key's EF can be selected but not read.
        card.application(APPLICATION).signingKey(holder.getPrivate(), pinKey)
                .file(APPLICATION, KEY_FILE, null, pinKey)
                .file(APPLICATION, CERTIFICATE_FILE, certificate(holder, notBefore, notAfter, values), null);
        return card;
    }

    /** A DER X.509 v3 certificate of the holder's public key, issued by {@link #ISSUER}. */
    public static byte[] certificate(KeyPair holder, Date notBefore, Date notAfter, String... values) throws Exception {
        ASN1EncodableVector names = new ASN1EncodableVector();
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                names.add(new GeneralName(GeneralName.otherName, new OtherName(
                        new ASN1ObjectIdentifier(OID_PREFIX + (i + 1)), new DERUTF8String(values[i]))));
            }
        }
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(BigInteger.valueOf(System.nanoTime())));
        tbs.setSignature(SHA256_WITH_RSA);
        tbs.setIssuer(new X500Name("C=JP, O=JPKI stand-in, OU=Signing CA"));
        tbs.setStartDate(new Time(notBefore));
        tbs.setEndDate(new Time(notAfter));
        tbs.setSubject(new X500Name("C=JP, CN=JPKI signing certificate"));
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(holder.getPublic().getEncoded()));
        tbs.setExtensions(new Extensions(new Extension(Extension.subjectAlternativeName, false,
                GeneralNames.getInstance(new DERSequence(names)).getEncoded())));
        TBSCertificate body = tbs.generateTBSCertificate();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(ISSUER.getPrivate());
        signer.update(body.getEncoded());
        ASN1EncodableVector certificate = new ASN1EncodableVector();
        certificate.add(body);
        certificate.add(SHA256_WITH_RSA);
        certificate.add(new DERBitString(signer.sign()));
        return new DERSequence(certificate).getEncoded();
    }

    private static KeyPair rsaKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data field of a SELECT command: the name the card keys the application or file on. */
    private static byte[] data(byte[] select) {
        return Arrays.copyOfRange(select, 5, select.length);
    }
}
