/*
 * Drives the chip-reading part of a capture session by polling two step values kept in the shared
 * SessionState. advanceChipStep takes a guard flag, logs at most one KPI event picked from the
 * reader status and chip result, and then calls handleStartState. handleStartState reads
 * currentStep: it re-polls every 500 ms, finishes the capture, hands off to handleConnectState, or
 * starts a document task. handleConnectState does the same with lastStep and can upload the
 * back-side image. The screen is notified through getCallbacks, and each notification also clears
 * the readGuidance guard.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.util.Objects;

public class ChipFlowController implements ChipCaptureSettings {

    public final Logger context;

    public final ChipSession chipListener;

    /**
     * The cardOptions of this object are the screen actions; getCallbacks falls back to a no-op
     * when they are null.
     */
    public final ChipSessionState callbacks;

    public final ExecutorService firstStep;

    /**
     * Used for the 500 ms re-polls and passed with firstStep to every task this controller
     * creates.
     */
    public final ExecutorService secondStep;

    public final ViewMarker chipRunner;
    /**
     * Each method casts this to SessionState, so it must be one or a ClassCastException follows.
     */
    public final Listener stateHolder;
    /**
     * Holds the frame set whose onClick bitmap is uploaded as the back side.
     */
    public final FrameBuffer resultHolder;
    /**
     * Its step is the DocumentData passed to the document task in handleStartState.
     */
    public final StepHolder dataHolder;

    public ChipFlowController(Logger context, ChipSession chipListener, ChipSessionState callbacks, ExecutorService firstStep, ExecutorService secondStep, Listener stateHolder, StepHolder dataHolder, FrameBuffer resultHolder, ViewMarker chipRunner) {
        this.context = context;
        this.chipListener = chipListener;
        this.callbacks = callbacks;
        this.firstStep = firstStep;
        this.secondStep = secondStep;
        this.chipRunner = chipRunner;
        this.stateHolder = stateHolder;
        this.resultHolder = resultHolder;
        this.dataHolder = dataHolder;
    }

    /**
     * Acts on currentStep by ordinal: 0 does nothing, 1 waits, 2 finishes or moves to
     * handleConnectState, and 3 either fails or starts the document task.
     */
    public final void handleStartState() {
        EkycSessionState state = ((SessionState) stateHolder).state;
        Objects.toString(state.currentStep);
        switch( state.currentStep.ordinal() ) {
            case 0:
                break;
            case 1:
                // Re-runs this same method after 500 ms, so it keeps polling until currentStep
                // leaves ordinal 1.
                secondStep.schedule(new Task() {
                    @Override
                    public void run() { handleStartState(); }
                }, 500L);
                break;
            case 2:
                DocumentRawResult chipInfo = state.chipInfo;
                // a residence card without verified chip data continues with the back side
                boolean cred = !(state.documentType == DocumentType.RESIDENCE_CARD &&
                        (chipInfo == null || !chipInfo.verified));
                // Example: for a residence card with chipInfo null, cred is false and control goes
                // to handleConnectState. For any other document type, cred is true and the capture
                // finishes here.
                if( cred ) {
                    EkycSessionState state1 = ((SessionState) stateHolder).state;
                    // autoCapture makes later advanceChipStep calls stop early. Clearing
                    // readGuidance releases the guard that advanceChipStep took.
                    state1.autoCapture = true;
                    state1.readGuidance = false;
                    getCallbacks().onCaptureFinished();
                    break;
                }
                handleConnectState();
                break;
            case 3:
                ErrorInfo2 errorInfo = ((SessionState) stateHolder).state.backImage;
                if( errorInfo != null ) {
                    ErrorCode reason = errorInfo.reason;
                    // Only the ErrorCode ordinals 68 and 69 on the back image stop the flow; any
                    // other reason, or a null reason, falls through to the document task.
                    boolean fatal = reason != null && (
                            reason.ordinal() == 68
                                    || reason.ordinal() == 69);
                    if( fatal ) {
                        ErrorCode code = errorInfo.reason;
                        Listener holder3 = stateHolder;
                        SessionState holder = (SessionState) holder3;
                        // Sets the step to ERROR and stores the code, then notifies via
                        // onCaptureStarted instead of onCaptureFinished.
                        holder.state.currentStep = ConnectionState.ERROR;
                        holder.setError(code);
                        EkycSessionState state1 = ((SessionState) stateHolder).state;
                        state1.autoCapture = true;
                        state1.readGuidance = false;
                        getCallbacks().onCaptureStarted();
                        break;
                    }
                }
                DocumentData step = dataHolder.step;
                Listener holder3 = stateHolder;
                SessionState holder = (SessionState) holder3;
                // The step becomes CONNECTING before the task is created. The TokenResultCallback
                // gets this controller so the result can come back to it.
                holder.state.currentStep = ConnectionState.CONNECTING;
                ViewMarker appRunner = chipRunner;
                ((VerificationService) appRunner).createDocumentTask(step, firstStep, secondStep).subscribe(new TokenResultCallback(this));
                break;
        }
    }

    /**
     * Same polling pattern as handleStartState, but on lastStep. It is only reached for residence
     * cards whose chip data is missing or unverified.
     */
    public final void handleConnectState() {
        EkycSessionState state = ((SessionState) stateHolder).state;
        Objects.toString(state.lastStep);
        switch( state.lastStep.ordinal() ) {
            case 0:
                break;
            case 1:
                secondStep.schedule(new Task() {
                    @Override
                    public void run() { handleConnectState(); }
                }, 500L);
                break;
            case 2:
                EkycSessionState state1 = ((SessionState) stateHolder).state;
                state1.autoCapture = true;
                state1.readGuidance = false;
                getCallbacks().onCaptureFinished();
                break;
            case 3:
                RotatedBitmapHolder bitmap = resultHolder.frameSet.onClick;
                Listener holder3 = stateHolder;
                SessionState holder = (SessionState) holder3;
                holder.state.lastStep = ConnectionState.CONNECTING;
                ViewMarker appRunner = chipRunner;
                ((VerificationService) appRunner).createUploadTask(DocumentSide.BACK,
                        bitmap, firstStep, secondStep).execute(new ScanResultCallback(this));
                break;
        }
    }

    @Override
    public void advanceChipStep() {
        EkycSessionState state = ((SessionState) stateHolder).state;
        if(state.readGuidance == true) {
            // already in progress
            return;
        }
        state.readGuidance = true;
        // A front image present means the screen is notified and the guard is released, with no
        // KPI logging or state handling.
        if(state.frontImage != null) {
            getCallbacks().onCaptureStarted();
            ((SessionState) stateHolder).state.readGuidance = false;
            return;
        }
        // Returns with readGuidance still set, so later calls also return at the first check.
        if(state.autoCapture == true) {
            return;
        }
        EventCode code = null;
        DocumentType type = state.documentType;
        StatusCode cardState = state.reader;
        DocumentRawResult chipInfo = state.chipInfo;
        // The KPI code is chosen by reader-status ordinal, then document-type ordinal; type
        // ordinals 0, 1 and 2 select the driver licence, My Number card and residence card events.
        // Combinations without a case leave code null.
        if( chipInfo == null && cardState != null ) {
            switch( cardState.ordinal() ) {
                case 0:
                    switch( type.ordinal() ) {
                        case 0:
                            code = EventCode.EVENT_CHIP_HE1_VERIFICATION_DRIVER_LICENSE; break;
                        case 1:
                            code = EventCode.EVENT_CHIP_HE1_VERIFICATION_MY_NUMBER_CARD; break;
                        case 2:
                            code = EventCode.EVENT_CHIP_HE1_VERIFICATION_RESIDENCE_CARD; break;
                    }
                    break;
                case 1:
                    switch( type.ordinal() ) {
                        case 0:
                            code = EventCode.EVENT_CHIP_HE2_VERIFICATION_DRIVER_LICENSE; break;
                        case 1:
                            code = EventCode.EVENT_CHIP_HE2_VERIFICATION_MY_NUMBER_CARD; break;
                        case 2:
                            code = EventCode.EVENT_CHIP_HE2_VERIFICATION_RESIDENCE_CARD; break;
                    }
                    break;
                case 2:
                    switch( type.ordinal() ) {
                        case 0:
                            code = EventCode.EVENT_CHIP_TO1_VERIFICATION_DRIVER_LICENSE; break;
                        case 1:
                            code = EventCode.EVENT_CHIP_TO1_VERIFICATION_MY_NUMBER_CARD; break;
                        case 2:
                            code = EventCode.EVENT_CHIP_TO1_VERIFICATION_RESIDENCE_CARD; break;
                    }
                    break;
                case 3:
                    switch( type.ordinal() ) {
                        case 0:
                            code = EventCode.EVENT_CHIP_CH1_VERIFICATION_DRIVER_LICENSE; break;
                        case 1:
                            code = EventCode.EVENT_CHIP_CH1_VERIFICATION_MY_NUMBER_CARD; break;
                        case 2:
                            code = EventCode.EVENT_CHIP_CH1_VERIFICATION_RESIDENCE_CARD; break;
                    }
                    break;
                case 4:
                    switch( type.ordinal() ) {
                        case 0:
                            code = EventCode.EVENT_CHIP_TO2_VERIFICATION_DRIVER_LICENSE; break;
                        case 1:
                            code = EventCode.EVENT_CHIP_TO2_VERIFICATION_MY_NUMBER_CARD; break;
                        case 2:
                            code = EventCode.EVENT_CHIP_TO2_VERIFICATION_RESIDENCE_CARD; break;
                    }
                    break;
            }
        } else if( chipInfo != null && ! chipInfo.verified && cardState != null ) {
            switch( cardState.ordinal() ) {
                case 0:
                    switch( type.ordinal() ) {
                        case 0:
                            code = EventCode.EVENT_CHIP_HE3_VERIFICATION_DRIVER_LICENSE; break;
                        case 1:
                            code = EventCode.EVENT_CHIP_HE3_VERIFICATION_MY_NUMBER_CARD; break;
                        case 2:
                            code = EventCode.EVENT_CHIP_HE3_VERIFICATION_RESIDENCE_CARD; break;
                    }
                    break;
                case 2:
                    switch( type.ordinal() ) {
                        case 0:
                            code = EventCode.EVENT_CHIP_TO3_VERIFICATION_DRIVER_LICENSE; break;
                        case 1:
                            code = EventCode.EVENT_CHIP_TO3_VERIFICATION_MY_NUMBER_CARD; break;
                        case 2:
                            code = EventCode.EVENT_CHIP_TO3_VERIFICATION_RESIDENCE_CARD; break;
                    }
                    break;
            }
        } else if( chipInfo != null && chipInfo.verified && cardState != null ) {
            switch( cardState.ordinal() ) {
                case 2:
                    switch( type.ordinal() ) {
                        case 2:
                            code = EventCode.EVENT_CHIP_TO4_VERIFICATION_RESIDENCE_CARD; break;
                    }
                    break;
            }
        }
        if( code != null ) {
            ResultPair3 fake3 = EventResultFactory.create(code, null);
            ((EventSink) chipListener).logKpi(fake3);
        }
        // Every call that gets past the three early returns continues into the step handling,
        // whether or not an event was logged.
        handleStartState();
    }

    @NonNull
    public final ScreenActions getCallbacks() {
        ScreenActions actions = callbacks.cardOptions;     if(actions != null) return actions;
        return new ScreenActions() {
            @Override
            public void onCaptureStarted() {
            }
            @Override
            public void onCaptureFinished() {
            }
        };
    }
}
