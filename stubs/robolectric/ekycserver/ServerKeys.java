package ekycserver;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Key material of the verification-server stand-in ({@link VerificationServer}): the RSA key pair whose public
 * key ends in the fixed suffix that {@code PublicKeyProvider} appends to the hidden prefix, and the server's
 * self-signed TLS certificate for {@code localhost}. Nothing here recovers a real prefix: the key is generated,
 * and only its own prefix is handed to the setting.
 */
final class ServerKeys {

    /** The suffix that {@code PublicKeyProvider.getPublicKey} appends for a host without "dev" or "stg". */
    static final String DEFAULT_KEY_SUFFIX = "o4AQqfhly4jAz/lMwIN0B/lhJyRwIDAQAB";

    private static final BigInteger E = BigInteger.valueOf(65537);
    /** Length of a 2048-bit RSA SubjectPublicKeyInfo with e = 65537, and of its Base64 (no padding: 294 = 3·98). */
    private static final int SPKI_LENGTH = 294;
    private static final int SPKI_BASE64_LENGTH = 392;
    /** Offset of the modulus's 256 bytes in that SPKI: after the headers and the modulus's leading zero byte. */
    private static final int MODULUS_OFFSET = 33;

    private static final SecureRandom RANDOM = new SecureRandom();

    private static boolean jsseReady;

    /** One key pair per class loader: the SDK caches its encryptor, so every server of a run keeps the same key. */
    private static KeyPair suffixKeyPair;

    private ServerKeys() {
    }

    /** The key pair whose public key's Base64 ends in {@link #DEFAULT_KEY_SUFFIX}, made on first use. */
    static synchronized KeyPair suffixKeyPair() throws GeneralSecurityException {
        if (suffixKeyPair == null) {
            suffixKeyPair = makeKeyPair(DEFAULT_KEY_SUFFIX);
        }
        return suffixKeyPair;
    }

    /**
     * Makes an RSA-2048 key pair (e = 65537) whose public key, as Base64 of its X.509 SubjectPublicKeyInfo,
     * ends in {@code suffix}. The suffix fixes the last DER bytes (the exponent's encoding) and the low bits
     * of the modulus n; with p a random prime, q is searched among the numbers with q ≡ n_low · p⁻¹ (mod 2^k)
     * until it is prime.
     */
    static KeyPair makeKeyPair(String suffix) throws GeneralSecurityException {
        // Any genuine key gives the DER frame; its Base64 tail is replaced by the suffix and decoded back.
        KeyFactory factory = KeyFactory.getInstance("RSA");
        BigInteger sample = BigInteger.ONE.shiftLeft(2047).setBit(0);
        byte[] frame = factory.generatePublic(new RSAPublicKeySpec(sample, E)).getEncoded();
        String frameBase64 = Base64.getEncoder().encodeToString(frame);
        if (frame.length != SPKI_LENGTH || frameBase64.length() != SPKI_BASE64_LENGTH) {
            throw new GeneralSecurityException("unexpected SPKI length " + frame.length);
        }
        int start = SPKI_BASE64_LENGTH - suffix.length();
        byte[] wanted = Base64.getDecoder().decode(frameBase64.substring(0, start) + suffix);
        // The bytes after the modulus (02 03 01 00 01, the exponent) must come out of the suffix unchanged.
        int modulusEnd = MODULUS_OFFSET + 256;
        if (!Arrays.equals(Arrays.copyOfRange(frame, modulusEnd, SPKI_LENGTH),
                Arrays.copyOfRange(wanted, modulusEnd, SPKI_LENGTH))) {
            throw new GeneralSecurityException("suffix does not end in the encoding of e = 65537");
        }
        // Bits of the DER from 6·start on come from the suffix; those inside the modulus are its low bits.
        int fixedBits = modulusEnd * 8 - 6 * start;
        BigInteger modulus = new BigInteger(1, Arrays.copyOfRange(wanted, MODULUS_OFFSET, modulusEnd));
        BigInteger mask = BigInteger.ONE.shiftLeft(fixedBits);
        BigInteger low = modulus.mod(mask);
        if (!low.testBit(0)) {
            throw new GeneralSecurityException("suffix gives an even modulus");
        }

        BigInteger p = prime(1024);
        BigInteger qLow = low.multiply(p.modInverse(mask)).mod(mask);
        BigInteger q;
        do {
            BigInteger high = new BigInteger(1024 - fixedBits, RANDOM).setBit(1023 - fixedBits).setBit(1022 - fixedBits);
            q = high.shiftLeft(fixedBits).or(qLow);
        } while (!q.isProbablePrime(64) || !q.subtract(BigInteger.ONE).gcd(E).equals(BigInteger.ONE) || q.equals(p));

        BigInteger n = p.multiply(q);
        BigInteger phi = p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE));
        BigInteger d = E.modInverse(phi);
        PublicKey publicKey = factory.generatePublic(new RSAPublicKeySpec(n, E));
        PrivateKey privateKey = factory.generatePrivate(new RSAPrivateCrtKeySpec(n, E, d, p, q,
                d.mod(p.subtract(BigInteger.ONE)), d.mod(q.subtract(BigInteger.ONE)), q.modInverse(p)));
        if (!Base64.getEncoder().encodeToString(publicKey.getEncoded()).endsWith(suffix)) {
            throw new GeneralSecurityException("made a key that does not end in the suffix");
        }
        return new KeyPair(publicKey, privateKey);
    }

    /** A prime of exactly {@code bits} bits with its top two bits set (so that two of them make a full-length n). */
    private static BigInteger prime(int bits) {
        while (true) {
            BigInteger candidate = BigInteger.probablePrime(bits, RANDOM);
            if (candidate.testBit(bits - 2) && candidate.subtract(BigInteger.ONE).gcd(E).equals(BigInteger.ONE)) {
                return candidate;
            }
        }
    }

    /** Base64 of the public key as {@code PublicKeyProvider} returns it (X.509 SubjectPublicKeyInfo). */
    static String publicKeyBase64(KeyPair keyPair) {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** The TLS side: a PKCS12 key store with a self-signed certificate for localhost, and its PEM export. */
    static final class Tls {
        final Path directory;
        final Path keyStore;
        final Path certificatePem;
        final SSLContext serverContext;
        final SSLContext clientContext;

        private Tls(Path directory, Path keyStore, Path certificatePem, SSLContext serverContext, SSLContext clientContext) {
            this.directory = directory;
            this.keyStore = keyStore;
            this.certificatePem = certificatePem;
            this.serverContext = serverContext;
            this.clientContext = clientContext;
        }

        /** Removes the key store, the certificate and their folder. */
        void delete() {
            for (Path path : new Path[] {keyStore, certificatePem, directory}) {
                try {
                    Files.deleteIfExists(path);
                } catch (IOException ignored) {
                    // a leftover temp file is harmless
                }
            }
        }
    }

    /**
     * Makes the certificate with the JDK's keytool into a new temp folder: EC P-256, CN=localhost,
     * SAN dns:localhost and ip:127.0.0.1, valid for 30 days. The JDK providers are named, so a run that puts
     * another provider first (Robolectric installs Conscrypt) still gets the same TLS stack on both ends.
     */
    static Tls makeTls() throws IOException, GeneralSecurityException, InterruptedException {
        prepareJsse();
        Path directory = Files.createTempDirectory("ekycserver");
        Path keyStore = directory.resolve("server.p12");
        Path pem = directory.resolve("server.pem");
        // Also gone at exit when a run forgets close(); deleteOnExit runs in reverse order, files first.
        directory.toFile().deleteOnExit();
        keyStore.toFile().deleteOnExit();
        pem.toFile().deleteOnExit();
        String password = new BigInteger(80, RANDOM).toString(36);
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        keytool(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "EC", "-groupname", "secp256r1",
                "-sigalg", "SHA256withECDSA", "-dname", "CN=localhost", "-validity", "30",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-ext", "EKU=serverAuth",
                "-keystore", keyStore.toString(), "-storetype", "PKCS12",
                "-storepass", password, "-keypass", password, "-noprompt");
        keytool(keytool, "-exportcert", "-rfc", "-alias", "localhost", "-keystore", keyStore.toString(),
                "-storetype", "PKCS12", "-storepass", password, "-file", pem.toString());

        KeyStore serverStore = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = Files.newInputStream(keyStore)) {
            serverStore.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(serverStore, password.toCharArray());
        SSLContext server = SSLContext.getInstance("TLS", "SunJSSE");
        server.init(kmf.getKeyManagers(), null, RANDOM);

        Certificate certificate;
        try (InputStream in = Files.newInputStream(pem)) {
            certificate = CertificateFactory.getInstance("X.509", "SUN").generateCertificate(in);
        }
        KeyStore trustStore = KeyStore.getInstance("PKCS12", "SUN");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("localhost", certificate);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(trustStore);
        SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
        client.init(null, tmf.getTrustManagers(), RANDOM);
        return new Tls(directory, keyStore, pem, server, client);
    }

    /**
     * Robolectric puts Conscrypt first among the providers. The JDK's TLS stack builds its table of named groups
     * once per JVM with the first provider's EC parameters, and Conscrypt's reject the binary-field curves, which
     * breaks that table for good (ExceptionInInitializerError in SignatureScheme). So the table is built once
     * with Conscrypt set aside, which is put back at its place right after.
     */
    static synchronized void prepareJsse() throws GeneralSecurityException {
        if (jsseReady) {
            return;
        }
        Provider[] providers = Security.getProviders();
        int position = -1;
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().equals("Conscrypt")) {
                position = i + 1;
            }
        }
        if (position > 0) {
            Security.removeProvider("Conscrypt");
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(null, null, null);
            context.createSSLEngine();
        } finally {
            if (position > 0) {
                Security.insertProviderAt(providers[position - 1], position);
            }
        }
        jsseReady = true;
    }

    private static void keytool(String... command) throws IOException, InterruptedException {
        List<String> args = new ArrayList<>(Arrays.asList(command));
        Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
        byte[] output = process.getInputStream().readAllBytes();
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
            process.destroy();
            throw new IOException("keytool " + command[1] + " failed: " + new String(output));
        }
    }
}
