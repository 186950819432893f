package asia.liquidinc.ekyc.repackage;

/**
 * The document verification store that {@link ProviderHolder} creates: the
 * {@link DocumentResultState} that the document screens fill and LiquidSdk resets and reads.
 */
public class DocumentVerificationData extends DocumentResultState {
}
