package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

/**
 * State of the terms-of-use screen, kept by {@link StateNotifier}: the recorded error, the step
 * that a retry repeats, the terms fetched from the server and the screen colours.
 */
public class TermsOfUseState {

    public TokenHolder3 error;
    /**
     * Non-null by contract; every new instance starts in INIT.
     */
    @NonNull public TermsOfUsePhase phase = TermsOfUsePhase.INIT;
    public TermsDetails result;
    public TermsOfUseColors colors;
}
