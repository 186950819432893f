package crypto.des;

/**
 * Values sent with the online signature verification request.
 */
public final class VerificationConstants {

    /** [0] is the request version for the residence card; the other readers hard-code theirs. */
    public static final String[] versions = {"12"};

    private VerificationConstants() {
    }
}
