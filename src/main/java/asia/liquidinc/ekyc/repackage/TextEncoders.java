package asia.liquidinc.ekyc.repackage;

/**
 * Factory for {@link TextEncoder}.
 */
public final class TextEncoders {
    private TextEncoders() {
    }

    /** Returns a new encoder; each call creates a fresh instance. */
    public static TextEncoder create() {
        return new TextEncoder();
    }
}
