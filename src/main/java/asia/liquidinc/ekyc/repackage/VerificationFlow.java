/*
 * Tracks a three-page card verification: the current ChipStep stage, one CardCaptureProgress per
 * captured page, and per-page check flags. Most queries dispatch on the stage's ordinal: ordinals
 * 2, 3 and 4 select the first, second and third page's progress, and other stages answer false or
 * null. Reordering ChipStep therefore changes those queries.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class VerificationFlow {

    public ChipStep stage;
    public CardCaptureProgress firstProgress;
    public CardCaptureProgress secondProgress;
    public CardCaptureProgress thirdProgress;
    public boolean isViewReady;
    public boolean isFirstCheckDone;
    public boolean isSecondCheckDone;
    public boolean isThirdCheckDone;
    /**
     * Null until set; hasScanner reports whether it has been set.
     */
    public ChipRequestState cardScanner;
    public DocumentType formState;
    public Logger clock;
    public StatusCode logger;

    public VerificationFlow() {
        this.stage = ChipStep.INIT_START;
        this.isViewReady = false;
        this.isFirstCheckDone = false;
        this.isSecondCheckDone = false;
        this.isThirdCheckDone = false;
        this.firstProgress = new CardCaptureProgress();
        this.secondProgress = new CardCaptureProgress();
        this.thirdProgress = new CardCaptureProgress();
        // Only clock is filled here, from a factory; cardScanner, formState and logger stay null
        // until assigned.
        this.clock = ClientFactory.createLogger();
    }

    public boolean hasScanner() {
        return cardScanner != null;
    }

    /** Progress of the page captured in the current stage (ordinals 2-4), or null in other stages. */
    public CardCaptureProgress currentProgress() {
        switch (stage.ordinal()) {
            case 2:
                return firstProgress;
            case 3:
                return secondProgress;
            case 4:
                return thirdProgress;
            default:
                return null;
        }
    }

    /**
     * True only while the stage is one of the three CARD_CAPTURE steps and that page's progress
     * state is not at ordinal 9.
     */
    public boolean isAnyCardCaptureActive() {
        return isCardCaptureFirstActive()
                || isCardCaptureSecondActive()
                || isCardCaptureThirdActive();
    }

    public boolean isCardCaptureFirstActive() {
        if (stage == ChipStep.CARD_CAPTURE_FIRST) {
            return isActive(firstProgress.state);
        }
        return false;
    }

    /**
     * Covers only the stages at ordinals 2 and 4, not ordinal 3.
     */
    public boolean isCaptureStageActive() {
        int ordinal = stage.ordinal();
        return ordinal == 2 || ordinal == 4;
    }

    public boolean isCardCaptureSecondActive() {
        if (stage == ChipStep.CARD_CAPTURE_SECOND) {
            return isActive(secondProgress.state);
        }
        return false;
    }

    public boolean isCardCaptureThirdActive() {
        if (stage == ChipStep.CARD_CAPTURE_THIRD) {
            return isActive(thirdProgress.state);
        }
        return false;
    }

    /**
     * Requires the matching page to be active and its own progress to report the capture finished;
     * a page whose state has reached ordinal 9 never counts.
     */
    public boolean isCardCaptureFinished() {

        return (isCardCaptureFirstActive() && firstProgress.isCaptureFinished())
                || (isCardCaptureSecondActive() && secondProgress.isCaptureFinished())
                || (isCardCaptureThirdActive() && thirdProgress.isCaptureFinished());
    }

    public boolean isCardFrameChanged() {
        switch (stage.ordinal()) {
            case 2:
                return firstProgress.isCardFrameHeightChanged();
            case 3:
                return secondProgress.isCardFrameHeightChanged();
            case 4:
                return thirdProgress.isCardFrameHeightChanged();
        }
        return false;
    }

    /**
     * Checks only ordinal 3, while isCaptureEnd covers ordinals 2 and 4, so together the two cover
     * every capture page.
     */
    public boolean isSecondCaptureEnd() {
        return stage.ordinal() == 3
                && secondProgress.isEnd();
    }

    public boolean isCaptureEnd() {
        switch (stage.ordinal()) {
            case 2:
                return firstProgress.isEnd();
            case 4:
                return thirdProgress.isEnd();
        }
        return false;
    }

    /**
     * True when the current page's latest detection succeeded; stages outside ordinals 2 to 4 give
     * false.
     */
    public boolean isCaptureWaiting() {
        switch (stage.ordinal()) {
            case 2:
                return firstProgress.isDetectionSuccess();
            case 3:
                return secondProgress.isDetectionSuccess();
            case 4:
                return thirdProgress.isDetectionSuccess();
        }
        return false;
    }

    /**
     * A progress state at ordinal 9 counts as inactive; every other state counts as active.
     */
    public final boolean isActive(ScanState2 state) {
        return state.ordinal() != 9;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out the check flags, scanner, form state and loggers.
        return "\n"
                + " verificationFlow: " + stage + "\n"
                + " isViewReady: " + isViewReady + "\n"
                + " firstProgress: " + firstProgress + "\n"
                + " secondProgress: " + secondProgress + "\n"
                + " thirdProgress: " + thirdProgress;
    }
}
