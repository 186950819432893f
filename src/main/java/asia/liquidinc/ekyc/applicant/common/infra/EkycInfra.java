package asia.liquidinc.ekyc.applicant.common.infra;

/**
 * Supplies the leading parts of the server RSA public keys that PublicKeyProvider completes with
 * a fixed suffix. The parts are not carried in the code: each one is read from a Java system
 * property ({@code ekyc.infra.key.a}, {@code .b}, {@code .c}), and a missing one means no key.
 */
public final class EkycInfra {
    static final String PROPERTY_PREFIX = "ekyc.infra.key.";

    private EkycInfra() {
    }

    /** Prefix of the default key. */
    public static String a() {
        return read("a");
    }

    /** Prefix of the key for "dev" hosts. */
    public static String b() {
        return read("b");
    }

    /** Prefix of the key for "stg" hosts. */
    public static String c() {
        return read("c");
    }

    private static String read(String name) {
        String value = System.getProperty(PROPERTY_PREFIX + name);
        if (value == null || value.isEmpty()) {
            throw new IllegalStateException("no public key: system property " + PROPERTY_PREFIX + name + " is not set");
        }
        return value;
    }
}
