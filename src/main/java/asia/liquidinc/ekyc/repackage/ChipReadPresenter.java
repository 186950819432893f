/*
 * Drives the chip-reading screen for three document types, taking events from the card model and
 * driving the view and the router. The constructor registers this object as five listeners on the
 * ChipComponents model, so reader, session, auth and state events come back here. Work runs as
 * tasks posted to the executor, and processState is the main loop: each task refreshes the
 * session, applies phase side effects, updates guidance and errors, and posts itself again while
 * the state says it can advance without input. updateReadGuidance turns document type, phase and
 * step ordinals into guide values for the view. The three onStepChanged overloads log KPI events
 * chosen by the screen step and the reader status.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorCategory;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorKind;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipReadingState;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.DriverLicenseChipStep;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.MyNumberChipStep;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ResidenceCardChipStep;

/**
 * Implements five listener roles so one object can be handed to every setter on the model; view
 * and router are public and must be assigned by the caller after construction.
 */
public class ChipReadPresenter implements CoreListener, Marker16, CardSessionListener, ScreenActions, ResultListener {

    public final Logger appContext;
    /**
     * Chip session, cast to EventSink for warning, error and KPI logging, and passed to
     * ErrorEventResolver when a read fails.
     */
    public final ChipSession analytics;
    /**
     * Not assigned in this class, so it must be set before any callback or posted task that calls
     * into the view runs.
     */
    public ChipUiCallbacks view;
    public ChipComponents model;
    /**
     * Also left unassigned here; used for the phase ordinal 6 result and for card-detection on
     * steps that need the flash.
     */
    public CardReaderListener router;
    /**
     * All state processing goes through this executor, so processState, PIN input and start or
     * reset tasks are queued here rather than run on the caller's thread.
     */
    public TimeoutWatcher executor = ProcessorCache.getChipProcessing(VerificationStep.chip);

    /**
     * Keeps the logger and session, then wires this presenter into the model as its listener.
     */
    public ChipReadPresenter(Logger logger, ChipSession chipSession, ChipComponents cardDependencies) {
        this.appContext = logger;
        this.analytics = chipSession;
        this.model = cardDependencies;
        // Each registration hands the model a reference to this presenter; without them the
        // onSuccess, onFailure, onReadError and other callbacks below would never be invoked.
        this.model.setCoreListener(this);
        this.model.setCardReaderListener(this);
        this.model.setCardSessionListener(this);
        this.model.setCardAuthListener(this);
        this.model.setCardStateListener(this);
    }

    /**
     * Handles the "next" action: a non-null PIN is sent through PinInputAction first, and the
     * state machine is advanced whether or not a PIN was given.
     */
    public void onNextClicked(ChipNextInfo pin) {
        if (pin != null) {
            executor.execute(new PinInputAction(this, pin));
        }
        // Called after the PIN action has been posted, so the PIN task is queued ahead of the task
        // processState posts.
        processState();
    }

    /**
     * Maps the session's document type, phase and current step to a guide value and hands it to
     * the view, then derives a reading state or reports completion. A null document type returns
     * at once, so neither the guide nor the reading-state part runs.
     */
    public final void updateReadGuidance(EkycSessionState sessionState) {
        DocumentType documentType = sessionState.documentType;
        if (documentType == null) {
            return;
        }
        // Ordinal 0 uses the DriverLicenseChipStep guides, 1 the MyNumberChipStep guides and 2 the
        // ResidenceCardChipStep guides; any other ordinal skips straight to the reading-state
        // part.
        switch (documentType.ordinal()) {

            case 0: {
                StepState phase = sessionState.phase;
                // The cast assumes the current state is a ChipFlowStep for this document type;
                // another type here throws ClassCastException.
                ChipFlowStep step = (ChipFlowStep) sessionState.currentState();
                DriverLicenseChipStep readGuide;
                // Phase ordinals 0 and 1 always show the reading guideline; only ordinal 2 looks
                // at the step, and any other phase leaves the guide null so nothing is shown.
                switch (phase.ordinal()) {
                    case 0:
                    case 1:
                        readGuide = DriverLicenseChipStep.CHIP_READING_GUIDELINE;
                        break;
                    case 2:
                        // Step ordinals 0 and 1 keep the guideline, 2 is PIN entry and 3 to 5 are
                        // the three explanation pages; for example phase 2 with step 4 gives
                        // CHIP_READING_EXPLANATION_SECOND.
                        switch (step.ordinal()) {
                            case 0:
                            case 1: readGuide = DriverLicenseChipStep.CHIP_READING_GUIDELINE; break;
                            case 2: readGuide = DriverLicenseChipStep.CHIP_PIN_INPUT; break;
                            case 3: readGuide = DriverLicenseChipStep.CHIP_READING_EXPLANATION_FIRST; break;
                            case 4: readGuide = DriverLicenseChipStep.CHIP_READING_EXPLANATION_SECOND; break;
                            case 5: readGuide = DriverLicenseChipStep.CHIP_READING_EXPLANATION_THIRD; break;
                            default: readGuide = null; break;
                        }
                        break;
                    default:
                        readGuide = null;
                        break;
                }
                // A null guide means this phase and step have no guide screen, so the view is left
                // as it is.
                if (readGuide != null) {
                    view.showHeInfo(readGuide);
                }
                break;
            }

            // Same phase-and-step mapping as ordinal 0, but the step is cast to ChipReadingStep2
            // and the guide goes to showHeConfirm.
            case 1: {
                StepState phase = sessionState.phase;
                ChipReadingStep2 inputStep = (ChipReadingStep2) sessionState.currentState();
                MyNumberChipStep confirmGuide;
                switch (phase.ordinal()) {
                    case 0:
                    case 1:
                        confirmGuide = MyNumberChipStep.CHIP_READING_GUIDELINE;
                        break;
                    case 2:
                        switch (inputStep.ordinal()) {
                            case 0:
                            case 1: confirmGuide = MyNumberChipStep.CHIP_READING_GUIDELINE; break;
                            case 2: confirmGuide = MyNumberChipStep.CHIP_PIN_INPUT; break;
                            case 3: confirmGuide = MyNumberChipStep.CHIP_READING_EXPLANATION_FIRST; break;
                            case 4: confirmGuide = MyNumberChipStep.CHIP_READING_EXPLANATION_SECOND; break;
                            case 5: confirmGuide = MyNumberChipStep.CHIP_READING_EXPLANATION_THIRD; break;
                            default: confirmGuide = null; break;
                        }
                        break;
                    default:
                        confirmGuide = null;
                        break;
                }
                if (confirmGuide != null) {
                    view.showHeConfirm(confirmGuide);
                }
                break;
            }

            // The residence card can be in either of two step types, so the instanceof test picks
            // which ordinal table applies before any cast.
            case 2: {
                ResidenceCardChipStep stepGuide;
                StepState phase = sessionState.phase;

                // The ChipFlowStep2 table matches the other two documents: 0 and 1 guideline, 2
                // PIN, 3 to 5 explanations.
                if (sessionState.currentState() instanceof ChipFlowStep2) {
                    ChipFlowStep2 flowStep = (ChipFlowStep2) sessionState.currentState();
                    switch (phase.ordinal()) {
                        case 0:
                        case 1:
                            stepGuide = ResidenceCardChipStep.CHIP_READING_GUIDELINE;
                            break;
                        case 2:
                            switch (flowStep.ordinal()) {
                                case 0:
                                case 1: stepGuide = ResidenceCardChipStep.CHIP_READING_GUIDELINE; break;
                                case 2: stepGuide = ResidenceCardChipStep.CHIP_PIN_INPUT; break;
                                case 3: stepGuide = ResidenceCardChipStep.CHIP_READING_EXPLANATION_FIRST; break;
                                case 4: stepGuide = ResidenceCardChipStep.CHIP_READING_EXPLANATION_SECOND; break;
                                case 5: stepGuide = ResidenceCardChipStep.CHIP_READING_EXPLANATION_THIRD; break;
                                default: stepGuide = null; break;
                            }
                            break;
                        default:
                            stepGuide = null;
                            break;
                    }
                } else {
                    // The ChipReadingStep table has extra screens: ordinal 4 is the alert dialog
                    // before reading, 5 and 6 are the second and third explanations, 8 is the
                    // capture guideline, and 7 or any unlisted ordinal gives null.
                    ChipReadingStep inputStep = (ChipReadingStep) sessionState.currentState();
                    switch (phase.ordinal()) {
                        case 0:
                        case 1:
                            stepGuide = ResidenceCardChipStep.CHIP_READING_GUIDELINE;
                            break;
                        case 2:
                            switch (inputStep.ordinal()) {
                                case 0:
                                case 1: stepGuide = ResidenceCardChipStep.CHIP_READING_GUIDELINE; break;
                                case 2: stepGuide = ResidenceCardChipStep.CHIP_PIN_INPUT; break;
                                case 3: stepGuide = ResidenceCardChipStep.CHIP_READING_EXPLANATION_FIRST; break;
                                case 4: stepGuide = ResidenceCardChipStep.CHIP_READING_BEFORE_ALERT_DIALOG; break;
                                case 5: stepGuide = ResidenceCardChipStep.CHIP_READING_EXPLANATION_SECOND; break;
                                case 6: stepGuide = ResidenceCardChipStep.CHIP_READING_EXPLANATION_THIRD; break;
                                case 8: stepGuide = ResidenceCardChipStep.CHIP_CAPTURE_GUIDELINE; break;
                                default: stepGuide = null; break;
                            }
                            break;
                        default:
                            stepGuide = null;
                            break;
                    }
                }
                if (stepGuide != null) {
                    // For every residence-card guide the view method used is showHeError,
                    // whichever table produced it.
                    view.showHeError(stepGuide);
                }
                break;
            }
        }

        // The reading state is worked out from the current step on its own, apart from the guide
        // above.
        ChipReadingState readState = null;
        ChipFlowStep3 current = sessionState.currentState();

        // Only an active step yields a state. A start step gives READ_START. A reading step gives
        // READ_SUCCESS once readStarted is set, otherwise READ_ERROR if frontImage (the ErrorInfo2
        // error holder) is set, otherwise READ_WAITING.
        if (current != null && current.isActive()) {
            if (current.isStart()) {
                readState = ChipReadingState.READ_START;
            }
            else if (current.isReading()) {
                // readStarted is tested before the error, so a reading step with readStarted set
                // reports success even when frontImage is non-null.
                if (sessionState.readStarted) {
                    readState = ChipReadingState.READ_SUCCESS;
                }
                else if (sessionState.frontImage != null) {
                    readState = ChipReadingState.READ_ERROR;
                }
                else {
                    readState = ChipReadingState.READ_WAITING;
                }
            }
        }

        // A null reading state, from no step, an inactive step or an active step that is neither
        // start nor reading, makes the view complete instead.
        if (readState != null) {
            view.showHeResult(readState);
        }
        else {
            view.onComplete();
        }
    }

    /**
     * Starts the flow by posting ChipReadStateHandler on the executor instead of processing on the
     * calling thread.
     */
    public void onStart() {
        model.cardAuth.getState();
        executor.execute(new ChipReadStateHandler(this));
    }

    /**
     * Resets the flow in one of two ways, chosen by shouldSkipPhotoCheck on the current state.
     */
    public void onReset() {
        EkycSessionState sessionState = model.cardAuth.getState();
        // When the photo check is skipped, the card event state is reset, guidance is redrawn from
        // the current state and a fresh ChipReadStartTask is posted.
        if (sessionState.shouldSkipPhotoCheck()) {
            model.cardEvents.reset();
            updateReadGuidance(sessionState);
            executor.execute(new ChipReadStartTask(this));
        }
        else {
            // The error is cleared before the guidance update, so updateReadGuidance cannot derive
            // READ_ERROR from it; cardCheck and the cardLog listener are then reset and notified.
            sessionState.frontImage = null;
            model.cardCheck.reset();
            ((StateChangeHandler) model.cardLog).onStateChanged();
            updateReadGuidance(sessionState);
        }
    }

    /**
     * Runs the state machine only when the phase is INIT_START; in any other phase this call does
     * nothing.
     */
    public void onInit() {
        EkycSessionState sessionState = model.cardAuth.getState();
        if (sessionState.phase == StepState.INIT_START) {
            processState();
        }
    }

    /**
     * Logs a warning, reports ErrorCode.UNEXPECTED with -1 as the detail code, and then shows
     * whatever error the state holds.
     */
    public void onAttachError() {
        ((EventSink) analytics).logWarning("OnAttachError", "");
        model.cardSettings.reportError(ErrorCode.UNEXPECTED, -1);
        // showErrorMessage displays something only if the state's frontImage is non-null when it
        // is called.
        showErrorMessage(model.cardAuth.getState());
    }

    /**
     * Same handling as onAttachError, but the throwable is logged as an error; the thread argument
     * is not used.
     */
    public void onUncaughtException(Thread t, Throwable e) {
        ((EventSink) analytics).logError("UncaughtException", e);
        model.cardSettings.reportError(ErrorCode.UNEXPECTED, -1);
        showErrorMessage(model.cardAuth.getState());
    }

    /**
     * Stops the timeout on the view and shows any stored error without advancing the state.
     */
    public void onDetach() {
        view.onTimeout();
        showErrorMessage(model.cardAuth.getState());
    }

    /**
     * Capture start is handled like a detach: timeout stopped, stored error shown, no state
     * processing.
     */
    @Override
    public void onCaptureStarted() {
        view.onTimeout();
        showErrorMessage(model.cardAuth.getState());
    }

    /**
     * Capture completion stops the timeout and advances the state machine.
     */
    @Override
    public void onCaptureFinished() {
        view.onTimeout();
        processState();
    }

    @Override
    public void onSuccess() {
        view.onTimeout();
        processState();
    }

    /**
     * A failure stops the timeout and shows the stored error; unlike onSuccess it does not call
     * processState.
     */
    @Override
    public void onFailure() {
        view.onTimeout();
        showErrorMessage(model.cardAuth.getState());
    }

    /**
     * Aborts the view, reports the mapped error to the settings, redraws guidance and error from
     * the current state, and sends a read-error event to analytics.
     */
    public void onReadError(ChipErrorResult error) {
        view.onAbort();
        // ErrorCodeMapper3 turns the read error into an ErrorCode, while the numeric errorCode
        // from the result is passed to reportError unchanged.
        ErrorCode code = ErrorCodeMapper3.toErrorCode(error.error);
        model.cardSettings.reportError(code, error.errorCode);
        EkycSessionState state = model.cardAuth.getState();
        updateReadGuidance(state);
        showErrorMessage(state);
        DocumentType docType = state.documentType;
        StatusCode reader = state.reader;
        DocumentRawResult chipInfo = state.chipInfo;
        ErrorInfo2 readError = state.frontImage;
        // With no stored error the fixed code "IT99999" is sent; otherwise ErrorCodes.build
        // derives a code from the stored error and document type.
        String errorCode = (readError == null) ? "IT99999" : ErrorCodes.build(readError, docType);
        ErrorEventResolver.reportReadError(analytics, docType, reader, chipInfo, errorCode);
    }

    /**
     * Posts one pass of the state machine as a task; a pass that finds it can move on without
     * input posts another, so the loop runs as a chain of queued tasks rather than nested calls on
     * one stack.
     */
    public final void processState() {
        executor.execute(new Task() {
            @Override
            public void run() {
                // The state object is fetched before the session refresh, and the same object is
                // then used for every step of this pass.
                EkycSessionState previousState = model.cardAuth.getState();
                // The refresh runs before any side effects, so the phase and step they read are
                // those left by the refresh.
                model.cardSession.refresh();
                onProgressChanged(previousState);
                // Side effects come first, then guidance, then errors, so a phase change made in
                // onProgressChanged can still affect what is shown in this same pass.
                updateReadGuidance(previousState);
                showErrorMessage(previousState);
                // repeat stays false whenever an error is stored, so an error always ends the
                // chain.
                boolean repeat = false;
                if (previousState.frontImage == null) {
                    ChipFlowStep3 nextState = previousState.currentState();
                    if (nextState != null) {
                        // With chip data present the step must report isReadyForNext; with no chip
                        // data it must report isCompleteWithoutInput.
                        if (previousState.chipInfo != null) {
                            repeat = nextState.isReadyForNext();
                        }
                        else {
                            repeat = nextState.isCompleteWithoutInput();
                        }
                    }
                    else {
                        // With no current step, phase ordinals 1 and 4 repeat; for example phase 4
                        // with no error posts another pass, and that pass runs onProgressChanged
                        // again, so createSession is called again if the phase is still 4.
                        int status = previousState.phase.ordinal();
                        repeat = status == 1 || status == 4;
                    }
                }
                // A repeat posts a new task through processState instead of looping here, so other
                // queued tasks can run between passes.
                if (repeat) {
                    processState();
                }
            }
        });
    }

    /**
     * Runs the side effects of the current phase, then the side effects of the current step. The
     * step checks are separate ifs, so one step can trigger several of them.
     */
    private void onProgressChanged(EkycSessionState previousState) {
        // Phase 3 finishes the view and advances the chip step; 4 finishes the view and starts
        // session creation; 6 sends ResultCode.OK to the router; other phases do nothing here.
        switch (previousState.phase.ordinal()) {
            case 3: {
                view.onFinish();
                ((ChipFlowController) model.cardListener).advanceChipStep();
                break;
            }
            // Session creation uses the coordinator's own work and result schedulers, and its
            // result is handled by SessionCreatedCallback on that coordinator.
            case 4: {
                view.onFinish();
                FlowCoordinator coordinator = (FlowCoordinator) model.cardResult;
                ViewMarker api = coordinator.api;
                TimeoutWatcher workScheduler = coordinator.workScheduler;
                TimeoutWatcher resultScheduler = coordinator.resultScheduler;
                ((VerificationService) api).createSession(workScheduler, resultScheduler).subscribe(new SessionCreatedCallback(coordinator));
                break;
            }
            case 6:
                router.onError(ResultCode.OK);
                break;
        }
        // A null step skips every step-based action below.
        ChipFlowStep3 flowStep = previousState.currentState();
        if (flowStep != null) {
            // A connecting step starts a document task only if the verification controller's state
            // has no stored error.
            if (flowStep.isConnecting()) {
                ChipReadCoordinator errors = (ChipReadCoordinator) model.cardErrors;
                EkycSessionState connectState = ((ChipVerificationController) errors.sessionHolder).state;
                if (connectState.frontImage == null) {
                    DocumentData documentData = errors.documentHolder.step;
                    // The state is set to CONNECTING and backImage is cleared before the task is
                    // created, so the task and the later processState call see the new values.
                    connectState.currentStep = ConnectionState.CONNECTING;
                    connectState.backImage = null;
                    // The task result goes to ConnectionCallback, and the presenter held by
                    // errors.owner is then asked for another processState pass.
                    ViewMarker api = errors.api;
                    TimeoutWatcher workScheduler = errors.workScheduler;
                    TimeoutWatcher resultScheduler = errors.resultScheduler;
                    ((VerificationService) api).createDocumentTask(documentData, workScheduler, resultScheduler).subscribe(new ConnectionCallback(errors));
                    ((ChipReadPresenter) errors.owner.presenter).processState();
                }
            }
            // Steps that need the flash tell the router a card was detected for READ_CHIP, passing
            // the same state object.
            if (flowStep.isFlashRequired()) {
                router.onCardDetected(ChipVerificationStep.READ_CHIP, previousState);
            }
            // Steps needing a timeout start the view's progress with the fixed value 180000.
            if (flowStep.needsTimeout()) {
                view.onProgress(180000);
            }
            // A reading step before readStarted is set changes the screen; the state read here
            // comes from the model's card store controller, not from the state passed in.
            if (!previousState.readStarted && flowStep.isReading()) {
                EkycSessionState storedState = ((ChipVerificationController) model.cardStore.service).state;
                // The document type and card number go to the screen only when that stored state
                // has no error; otherwise the screen gets null.
                SourcedValue chipInfo = storedState.frontImage == null ? new SourcedValue(storedState.documentType, storedState.cardNumber) : null;
                view.onScreenChanged(chipInfo);
            }
        }
    }

    /**
     * Shows the stored read error, picking one of two view paths; nothing happens when the state
     * holds no error.
     */
    public final void showErrorMessage(EkycSessionState state) {
        ErrorInfo2 readError = state.frontImage;
        if (readError == null) {
            return;
        }
        // fromPinResult decides whether the error belongs to a common category; a non-null
        // category goes to showCommonMessage.
        ChipErrorCategory commonInfo = ChipErrorCategory.fromPinResult(state);
        if (commonInfo != null) {
            view.showCommonMessage(commonInfo);
        }
        else {
            // Otherwise the kind from fromReadResult gets its title and message overwritten with
            // the stored error's message and detail before it is shown.
            ChipErrorKind chipError = ChipErrorKind.fromReadResult(state);
            chipError.title = readError.message;
            chipError.message = readError.detail;
            view.showCommonScreen(chipError);
        }
    }

    /**
     * Logs a KPI event for a residence-card screen step. The event is chosen by the step ordinal
     * and the reader status ordinal, and in general is logged only when no chip data exists yet
     * and a status is known.
     */
    public void onStepChanged(ResidenceCardChipStep step) {
        EkycSessionState sessionState = model.cardAuth.getState();
        StatusCode status = sessionState.reader;
        DocumentRawResult chipInfo = sessionState.chipInfo;

        // Only step ordinals 0, 1, 2, 5 and 6 log anything; other steps and status ordinals above
        // 4 produce no event.
        switch (step.ordinal()) {
            case 0: {
                // Only the guidance step attaches the flash label to its event; every other step
                // creates its event with a null label.
                String label = sessionState.getFlashLabel();
                EventCode event = null;
                if (chipInfo == null && status != null) {
                    // Status ordinals 0 to 4 pick the HE1, HE2, TO1, CH1 and TO2 variants in that
                    // order; for example status 3 gives the CH1 event.
                    switch (status.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_READ_GUIDANCE_RESIDENCE_CARD;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_READ_GUIDANCE_RESIDENCE_CARD;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_READ_GUIDANCE_RESIDENCE_CARD;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_READ_GUIDANCE_RESIDENCE_CARD;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_READ_GUIDANCE_RESIDENCE_CARD;
                            break;
                    }
                }
                if (event != null) {
                    ResultPair3 data = EventResultFactory.create(event, label);
                    ((EventSink) analytics).logKpi(data);
                }
                break;
            }
            case 1: {
                EventCode event = null;
                if (chipInfo == null && status != null) {
                    switch (status.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_INPUT_AUTH_INFO_RESIDENCE_CARD_START;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_INPUT_AUTH_INFO_RESIDENCE_CARD_START;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_INPUT_AUTH_INFO_RESIDENCE_CARD_START;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_INPUT_AUTH_INFO_RESIDENCE_CARD_START;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_INPUT_AUTH_INFO_RESIDENCE_CARD_START;
                            break;
                    }
                }
                if (event != null) {
                    ResultPair3 data = EventResultFactory.create(event, null);
                    ((EventSink) analytics).logKpi(data);
                }
                break;
            }
            case 2: {
                EventCode event = null;
                if (chipInfo == null && status != null) {
                    switch (status.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_READ1_RESIDENCE_CARD;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_READ1_RESIDENCE_CARD;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_READ1_RESIDENCE_CARD;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_READ1_RESIDENCE_CARD;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_READ1_RESIDENCE_CARD;
                            break;
                    }
                }
                if (event != null) {
                    ResultPair3 data = EventResultFactory.create(event, null);
                    ((EventSink) analytics).logKpi(data);
                }
                break;
            }
            // Step ordinal 5 logs the READ3 start event for the residence card.
            case 5: {
                EventCode event = null;
                if (chipInfo == null && status != null) {
                    switch (status.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_READ3_RESIDENCE_CARD_START;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_READ3_RESIDENCE_CARD_START;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_READ3_RESIDENCE_CARD_START;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_READ3_RESIDENCE_CARD_START;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_READ3_RESIDENCE_CARD_START;
                            break;
                    }
                }
                if (event != null) {
                    ResultPair3 data = EventResultFactory.create(event, null);
                    ((EventSink) analytics).logKpi(data);
                }
                break;
            }
            // The back-side capture guideline also logs after chip data exists, through the extra
            // branch below.
            case 6: {
                EventCode event = null;
                if (chipInfo == null && status != null) {
                    switch (status.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_BACK_SIDE_CAPTURE_GUIDELINE_RESIDENCE_CARD;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_BACK_SIDE_CAPTURE_GUIDELINE_RESIDENCE_CARD;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_BACK_SIDE_CAPTURE_GUIDELINE_RESIDENCE_CARD;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_BACK_SIDE_CAPTURE_GUIDELINE_RESIDENCE_CARD;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_BACK_SIDE_CAPTURE_GUIDELINE_RESIDENCE_CARD;
                            break;
                    }
                } else if (chipInfo != null && !chipInfo.verified && status != null) {
                    switch (status.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE3_BACK_SIDE_CAPTURE_GUIDELINE_RESIDENCE_CARD;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO3_BACK_SIDE_CAPTURE_GUIDELINE_RESIDENCE_CARD;
                            break;
                    }
                }
                if (event != null) {
                    ResultPair3 data = EventResultFactory.create(event, null);
                    ((EventSink) analytics).logKpi(data);
                }
                break;
            }
        }
    }

    /**
     * Same KPI scheme for the driver licence, with events for step ordinals 0, 1, 2 and 4 only,
     * and only while no chip data exists and a status is known.
     */
    public void onStepChanged(DriverLicenseChipStep step) {
        EkycSessionState sessionState = model.cardAuth.getState();
        StatusCode status = sessionState.reader;
        DocumentRawResult chipInfo = sessionState.chipInfo;

        switch (step.ordinal()) {
            case 0: {
                // As for the residence card, the guidance step is the only one whose event carries
                // the flash label.
                String label = sessionState.getFlashLabel();
                EventCode event = null;
                if (chipInfo == null && status != null) {
                    switch (status.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_READ_GUIDANCE_DRIVER_LICENSE;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_READ_GUIDANCE_DRIVER_LICENSE;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_READ_GUIDANCE_DRIVER_LICENSE;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_READ_GUIDANCE_DRIVER_LICENSE;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_READ_GUIDANCE_DRIVER_LICENSE;
                            break;
                    }
                }
                if (event != null) {
                    ResultPair3 data = EventResultFactory.create(event, label);
                    ((EventSink) analytics).logKpi(data);
                }
                break;
            }
            case 1: {
                EventCode event = null;
                if (chipInfo == null && status != null) {
                    switch (status.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_INPUT_AUTH_INFO_DRIVER_LICENSE_START;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_INPUT_AUTH_INFO_DRIVER_LICENSE_START;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_INPUT_AUTH_INFO_DRIVER_LICENSE_START;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_INPUT_AUTH_INFO_DRIVER_LICENSE_START;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_INPUT_AUTH_INFO_DRIVER_LICENSE_START;
                            break;
                    }
                }
                if (event != null) {
                    ResultPair3 data = EventResultFactory.create(event, null);
                    ((EventSink) analytics).logKpi(data);
                }
                break;
            }
            case 2: {
                EventCode event = null;
                if (chipInfo == null && status != null) {
                    switch (status.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_READ1_DRIVER_LICENSE;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_READ1_DRIVER_LICENSE;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_READ1_DRIVER_LICENSE;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_READ1_DRIVER_LICENSE;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_READ1_DRIVER_LICENSE;
                            break;
                    }
                }
                if (event != null) {
                    ResultPair3 data = EventResultFactory.create(event, null);
                    ((EventSink) analytics).logKpi(data);
                }
                break;
            }
            // Step ordinal 4 logs the READ3 start event; step 3 and any ordinal not listed log
            // nothing.
            case 4: {
                EventCode event = null;
                if (chipInfo == null && status != null) {
                    switch (status.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_READ3_DRIVER_LICENSE_START;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_READ3_DRIVER_LICENSE_START;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_READ3_DRIVER_LICENSE_START;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_READ3_DRIVER_LICENSE_START;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_READ3_DRIVER_LICENSE_START;
                            break;
                    }
                }
                if (event != null) {
                    ResultPair3 data = EventResultFactory.create(event, null);
                    ((EventSink) analytics).logKpi(data);
                }
                break;
            }
        }
    }

    /**
     * Same KPI scheme for the My Number card: step ordinals 0, 1, 2 and 4, with status ordinals 0
     * to 4 picking the HE1, HE2, TO1, CH1 and TO2 events.
     */
    public void onStepChanged(MyNumberChipStep step) {
        EkycSessionState sessionState = model.cardAuth.getState();
        StatusCode status = sessionState.reader;
        DocumentRawResult chipInfo = sessionState.chipInfo;
        String label;

        switch (step.ordinal()) {
            case 0: {
                // label is set only on the guidance step and is used only for that step's event.
                label = sessionState.getFlashLabel();
                EventCode event = null;
                if (chipInfo == null && status != null) {
                    switch (status.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_READ_GUIDANCE_MY_NUMBER_CARD;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_READ_GUIDANCE_MY_NUMBER_CARD;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_READ_GUIDANCE_MY_NUMBER_CARD;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_READ_GUIDANCE_MY_NUMBER_CARD;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_READ_GUIDANCE_MY_NUMBER_CARD;
                            break;
                    }
                }
                if (event != null) {
                    ResultPair3 data = EventResultFactory.create(event, label);
                    ((EventSink) analytics).logKpi(data);
                }
                break;
            }
            case 1: {
                EventCode event = null;
                if (chipInfo == null && status != null) {
                    switch (status.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_INPUT_AUTH_INFO_MY_NUMBER_CARD_START;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_INPUT_AUTH_INFO_MY_NUMBER_CARD_START;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_INPUT_AUTH_INFO_MY_NUMBER_CARD_START;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_INPUT_AUTH_INFO_MY_NUMBER_CARD_START;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_INPUT_AUTH_INFO_MY_NUMBER_CARD_START;
                            break;
                    }
                }
                if (event != null) {
                    ResultPair3 data = EventResultFactory.create(event, null);
                    ((EventSink) analytics).logKpi(data);
                }
                break;
            }
            case 2: {
                EventCode event = null;
                if (chipInfo == null && status != null) {
                    switch (status.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_READ1_MY_NUMBER_CARD;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_READ1_MY_NUMBER_CARD;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_READ1_MY_NUMBER_CARD;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_READ1_MY_NUMBER_CARD;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_READ1_MY_NUMBER_CARD;
                            break;
                    }
                }
                if (event != null) {
                    ResultPair3 data = EventResultFactory.create(event, null);
                    ((EventSink) analytics).logKpi(data);
                }
                break;
            }
            // Step ordinal 4 logs the READ3 start event; for example status 1 gives
            // EVENT_CHIP_HE2_READ3_MY_NUMBER_CARD_START.
            case 4: {
                EventCode event = null;
                if (chipInfo == null && status != null) {
                    switch (status.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_READ3_MY_NUMBER_CARD_START;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_READ3_MY_NUMBER_CARD_START;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_READ3_MY_NUMBER_CARD_START;
                            break;
                        case 3:
                            event = EventCode.EVENT_CHIP_CH1_READ3_MY_NUMBER_CARD_START;
                            break;
                        case 4:
                            event = EventCode.EVENT_CHIP_TO2_READ3_MY_NUMBER_CARD_START;
                            break;
                    }
                }
                if (event != null) {
                    ResultPair3 data = EventResultFactory.create(event, null);
                    ((EventSink) analytics).logKpi(data);
                }
                break;
            }
        }
    }
}
