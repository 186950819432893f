package asia.liquidinc.ekyc.repackage;

/**
 * Receiver of the terms-of-use results, kept in {@link SdkComponents#callback}: the terms-of-use
 * presenter, which the result callbacks cast it back to. Declares no methods.
 */
public interface Storage {
}
