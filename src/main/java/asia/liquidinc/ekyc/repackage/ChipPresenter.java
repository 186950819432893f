/*
 * Drives the My Number card chip-reading screen from a shared VerificationState. processState runs
 * on the executor: it advances the stored phase and reading step, starts the work for the current
 * phase and step, then refreshes the fragment. updateReadUi picks the guideline, PIN or
 * explanation stage and the reading dialog, and updateScreen turns the state's error into either a
 * restart dialog or a fatal dialog. The constructor registers the presenter for all five states of
 * the session context, and onNext, onSuccess, onBack and onFailure re-enter processState or
 * updateScreen. Every path casts view to MyNumberCardFragment, so it must hold one before any
 * callback fires.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorCategory;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorKind;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ChipReadingStage;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ChipReadingState;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

public class ChipPresenter implements ChipSessionMarker, EventMarker3, Dismissable, ScanCallback, ChipFlowListener {
    /**
     * Must hold a MyNumberCardFragment; every UI path casts it without checking and calls its
     * methods.
     */
    public ControllerMarker view;
    public final ChipSession session;
    public ChipSessionContext model;
    /** The same context as model, under the name the fragment uses. */
    public final ChipSessionContext sessionContext;
    public final Logger logger;
    public VerificationListener resultHandler;
    /**
     * Every processState pass is submitted to this watcher, which comes from ProcessorCache for
     * the chip verification step.
     */
    public TimeoutWatcher executor = ProcessorCache.getChipProcessing(VerificationStep.chip);

    public ChipPresenter(Logger logger, ChipSession chipSession, ChipSessionContext chipSessionContext) {
        this.logger = logger;
        this.session = chipSession;
        this.model = chipSessionContext;
        this.sessionContext = chipSessionContext;
        // Registering for each of the five states routes all session context callbacks for those
        // states back to this presenter.
        chipSessionContext.setFirstState(this);
        chipSessionContext.setSecondState(this);
        chipSessionContext.setThirdState(this);
        chipSessionContext.setFourthState(this);
        chipSessionContext.setFifthState(this);
    }

    // Error reasons and document types are compared by enum ordinal; document type ordinal 1 is the My Number card.
    public final void updateScreen(VerificationState verificationState) {
        // With no error recorded, neither a restart dialog nor a fatal dialog is shown.
        ErrorInfo2 ui_item = verificationState.errorInfo;
        if (ui_item == null) {
            return;
        }
        // Errors that restart the reading flow
        ChipErrorCategory errorCategory;
        // This first mapping covers errors the user can recover from by restarting; for example,
        // reason ordinal 2 gives NETWORK_ERROR_INIT, while ordinal 15 gives null and falls through
        // to the fatal mapping below.
        switch (ui_item.reason.ordinal()) {
            case 0:
                errorCategory = ChipErrorCategory.FRONT_AND_DIAGONAL_NOT_MATCH;
                break;
            case 1:
            case 2:
                errorCategory = ChipErrorCategory.NETWORK_ERROR_INIT;
                break;
            case 3:
                errorCategory = ChipErrorCategory.WA_DISABLE_NFC;
                break;
            case 4:
                // The locked-PIN restart dialog applies only to the My Number card; other document
                // types fall through, and the fatal switch maps ordinal 4 to its default ERROR.
                if (verificationState.documentType.ordinal() != 1) {
                    errorCategory = null;
                    break;
                }
                errorCategory = ChipErrorCategory.WA_CHIP_PIN_ERROR_MY_NUMBER_LOCKED;
                // The error code is stored on the shared enum constant, so it stays there until
                // the next locked-PIN error overwrites it.
                errorCategory.errorDetail = ui_item.code;
                break;
            case 5:
                errorCategory = ChipErrorCategory.CHIP_PIN_ERROR_RESIDENCE;
                break;
            case 6:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                errorCategory = ChipErrorCategory.CHIP_READ_ERROR;
                break;
            case 7:
            case 8:
            case 37:
                errorCategory = ChipErrorCategory.CHIP_PIN_FORMAT_ERROR;
                break;
            default:
                errorCategory = null;
                break;
        }

        // The restart dialog is posted after a 50 ms delay, and the early return keeps the fatal
        // dialog from also showing.
        if (errorCategory != null) {
            final MyNumberCardFragment controller = (MyNumberCardFragment) view;
            FragmentUiUtils.runDelayedOnUi(controller, new ChipRestartDialogShower2(controller, errorCategory), 50);
            return;
        }
        // Errors that end the reading flow
        ChipErrorKind kind;
        ErrorInfo2 ui_item2 = verificationState.errorInfo;
        if (ui_item2 == null) {
            kind = ChipErrorKind.ERROR;
        } else {
            switch (ui_item2.reason.ordinal()) {
                case 15:
                case 16:
                    kind = ChipErrorKind.MAINTENANCE;
                    break;
                case 17:
                    kind = ChipErrorKind.CAMERA_PERMISSION_REFUSED;
                    break;
                case 19:
                    kind = ChipErrorKind.SCREEN_TIMEOUT;
                    break;
                case 20:
                    kind = ChipErrorKind.TOKEN_EXPIRED;
                    break;
                case 29:
                case 30:
                    // For locked chips the kind depends on the document: ordinal 0 gives the
                    // driver licence variant, 1 the My Number variant, and any other type gives
                    // plain ERROR.
                    switch (verificationState.documentType.ordinal()) {
                        case 0:
                            kind = ChipErrorKind.IC_CHIP_LOCKED_DRIVER_LICENSE;
                            break;
                        case 1:
                            kind = ChipErrorKind.IC_CHIP_LOCKED_MY_NUMBER;
                            break;
                        default:
                            kind = ChipErrorKind.ERROR;
                            break;
                    }
                    break;
                case 31:
                    kind = ChipErrorKind.IC_SPECIAL_DRIVER_LICENSE;
                    break;
                case 32:
                    kind = ChipErrorKind.INVALID_RESIDENCE_CARD_UNDER_SIX_TEEN;
                    break;
                case 33:
                    kind = ChipErrorKind.INVALID_DIGITAL_SIGN_VERIFY;
                    break;
                case 34:
                case 35:
                    kind = ChipErrorKind.INVALID_RESIDENCE_CARD_NOT_DIGITAL_SIGN;
                    break;
                case 36:
                    kind = ChipErrorKind.INVALID_IC_EXTERNAL_CHARACTER_SIZE;
                    break;
                case 38:
                    kind = ChipErrorKind.INVALID_IC_EXPIRED_DATE;
                    break;
                case 39:
                    kind = ChipErrorKind.WA_NFC_UNSUPPORTED_DEVICE;
                    break;
                case 50:
                    kind = ChipErrorKind.IC_CHIP_LOCKED_RESIDENCE_CARD;
                    break;
                case 63:
                    kind = ChipErrorKind.WA_CHIP_IDENTIFY_DENIED;
                    break;
                case 64:
                    kind = ChipErrorKind.WA_CHIP_IDENTIFY_ERROR;
                    break;
                default:
                    kind = ChipErrorKind.ERROR;
                    break;
            }
        }

        String error = ui_item.message;
        String reason = ui_item.detail;
        // Title and message are written onto the shared enum constant, so each call overwrites
        // what the previous error left there.
        kind.title = error;
        kind.message = reason;

        MyNumberCardFragment controller = (MyNumberCardFragment) view;
        // The fatal dialog is shown only if the fragment is still attached.
        FragmentUiUtils.runOnUiIfAttached(controller, new MyNumberFatalDialogPresenter(controller, kind));
    }

    public final void updateReadUi(VerificationState state) {
        DocumentType documentType = state.documentType;
        if (documentType == null) {
            return;
        }
        // Stage updates apply only to the My Number card, but the reading-dialog logic below runs
        // for every document type.
        if (documentType.ordinal() == 1) {
            ChipReadState phase = state.phase;
            ChipReadingFlow activeFlow = (ChipReadingFlow) state.getActiveStep();
            int phaseOrdinal = phase.ordinal();
            ChipReadingStage stage;
            // Phases 0 and 1 always show the guideline. In phase 2 the active step decides; for
            // example, step ordinal 2 shows PIN input. Any other phase leaves the stage unchanged.
            if (phaseOrdinal == 0 || phaseOrdinal == 1) {
                stage = ChipReadingStage.CHIP_READING_GUIDELINE;
            } else if (phaseOrdinal == 2) {
                switch (activeFlow.ordinal()) {
                    case 0:
                    case 1:
                        stage = ChipReadingStage.CHIP_READING_GUIDELINE;
                        break;
                    case 2:
                        stage = ChipReadingStage.CHIP_PIN_INPUT;
                        break;
                    case 3:
                        stage = ChipReadingStage.CHIP_READING_EXPLANATION_FIRST;
                        break;
                    case 4:
                        stage = ChipReadingStage.CHIP_READING_EXPLANATION_SECOND;
                        break;
                    case 5:
                        stage = ChipReadingStage.CHIP_READING_EXPLANATION_THIRD;
                        break;
                    default:
                        stage = null;
                        break;
                }
            } else {
                stage = null;
            }
            if (stage != null) {
                final MyNumberCardFragment controller = (MyNumberCardFragment) view;
                ChipStateUpdateTask updateTask = new ChipStateUpdateTask(controller, stage, state);
                // Without an attached activity the stage update is dropped, not queued.
                Activity activity = controller.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(updateTask);
                }
            }
        }

        ChipReadingState chipReadingState = null;
        Listener5 listener5 = state.getActiveStep();
        if (listener5 != null) {
            ChipReadingFlow flow = (ChipReadingFlow) listener5;
            int flowOrdinal = flow.ordinal();
            // Only step ordinals 4 and 5 show a reading dialog. Step 4 starts reading; step 5
            // shows success, error or waiting only if it sends chip data.
            if (flowOrdinal == 4 || flowOrdinal == 5) {
                if (flow.ordinal() == 4) {
                    chipReadingState = ChipReadingState.READ_START;
                } else if (flow.isSendChipData()) {
                    if (state.finished) {
                        chipReadingState = ChipReadingState.READ_SUCCESS;
                    } else if (state.errorInfo != null) {
                        chipReadingState = ChipReadingState.READ_ERROR;
                    } else {
                        chipReadingState = ChipReadingState.READ_WAITING;
                    }
                }
            }
        }
        // Any other step dismisses the reading dialog, so it never stays open past the reading
        // steps.
        if (chipReadingState != null) {
            final MyNumberCardFragment controller = (MyNumberCardFragment) view;
            FragmentUiUtils.runOnUiIfAttached(controller, new ChipReadingDialogLauncher(controller, chipReadingState));
        } else {
            final MyNumberCardFragment controller2 = (MyNumberCardFragment) view;
            DismissDialogTask task = new DismissDialogTask(controller2);
            Activity activity2 = controller2.getActivity();
            if (activity2 != null) {
                activity2.runOnUiThread(task);
            }
        }

    }

    @Override
    public void onBack() {
        ((MyNumberCardFragment) view).refreshScreen();
        // Going back redraws the error from the stored state without advancing the phase.
        updateScreen(model.stateReader.stateStore.state);
    }

    @Override
    public void onSuccess() {
        processState();
    }


    /**
     * Each call queues one pass on the executor. A pass may queue further passes itself, directly
     * or through the coordinator, so the flow advances without blocking the caller.
     */
    public final void processState() {
        executor.execute(new Task() {
            @Override
            public void run() {
                // Advance the phase of the stored state
                ChipSessionContext viewModel1 = ChipPresenter.this.model;
                VerificationState currentState = viewModel1.stateReader.stateStore.state;
                VerificationState verificationState = viewModel1.repository.stateHolder.state;
                ErrorInfo2 ui_item = verificationState.errorInfo;

                // Both operands test the same value, so the phase advances only when the state
                // holds no error; an erroneous state keeps its phase.
                if (ui_item == null && ui_item == null) {
                    // Decides whether the current phase is done. Phase 0 waits for restarted, 3
                    // for completed and 5 for verifyCompleted. Phase 2 is done only at the END
                    // step; until then it moves the reading step forward instead.
                    int ordinal = verificationState.phase.ordinal();
                    boolean o;
                    if (ordinal == 0) {
                        o = verificationState.restarted;
                    } else if (ordinal == 5) {
                        o = verificationState.verifyCompleted;
                    } else if (ordinal == 2) {
                        ChipReadingFlow activeFlow = (ChipReadingFlow) verificationState.getActiveStep();
                        if (activeFlow != ChipReadingFlow.END) {
                            Listener5 ui_item2 = verificationState.getActiveStep();
                            if (ui_item2 != null && verificationState.documentType.ordinal() == 1) {
                                ChipReadingFlow ui_item3 = (ChipReadingFlow) ui_item2;
                                if (ui_item3.isSendChipData()) {
                                    // The data-sending step moves on only once the state is
                                    // paused; every other reading step moves on at each pass.
                                    if (verificationState.paused) {
                                        verificationState.currentStep = ui_item3.getNextState();
                                    }
                                } else {
                                    verificationState.currentStep = ui_item3.getNextState();
                                }
                            }
                            o = false;
                        } else {
                            o = true;
                        }
                    } else if (ordinal == 3) {
                        o = verificationState.completed;
                    } else {
                        o = true;
                    }
                    // Successors follow ordinal order, for example phase 2 becomes
                    // CHECK_SEND_STATUS_WAIT. An ordinal outside 0 to 6 throws, which ends this
                    // pass.
                    if (o) {
                        ChipReadState state = verificationState.phase;
                        ChipReadState state2;
                        switch (state.ordinal()) {
                            case 0:
                                state2 = ChipReadState.INIT_END;
                                break;
                            case 1:
                                state2 = ChipReadState.CHIP_READING;
                                break;
                            case 2:
                                state2 = ChipReadState.CHECK_SEND_STATUS_WAIT;
                                break;
                            case 3:
                                state2 = ChipReadState.VERIFY_START;
                                break;
                            case 4:
                                state2 = ChipReadState.VERIFY_WAIT;
                                break;
                            case 5:
                                state2 = ChipReadState.END;
                                break;
                            case 6:
                                state2 = ChipReadState.NOP;
                                break;
                            default:
                                throw new IllegalStateException("Unexpected value: " + state);
                        }

                        verificationState.phase = state2;
                    }
                }


                // Update UI
                ChipPresenter viewModel2 = ChipPresenter.this;
                // The action is chosen from currentState's phase. Phase 3 starts verification
                // once, guarded by the verifyStarted flag.
                int phaseOrdinal = currentState.phase.ordinal();
                if (phaseOrdinal == 3) {
                    MyNumberCardFragment fragment = (MyNumberCardFragment) viewModel2.view;
                    FragmentUiUtils.runOnUiIfAttached(fragment, new ProgressDialogLauncher(fragment));
                    CaptureController callbackHandler = (CaptureController) viewModel2.model.marker;
                    VerificationState verificationState2 = callbackHandler.resultHandler.state;
                    if (!verificationState2.verifyStarted) {
                        verificationState2.verifyStarted = true;
                        if (verificationState2.errorInfo != null) {
                            // On error the flag is reset after reporting failure, so a later pass
                            // can start verification again.
                            callbackHandler.scanCallback().onFailure();
                            callbackHandler.resultHandler.state.verifyStarted = false;
                        } else if (!verificationState2.completed) {
                            DocumentType ui_item2 = verificationState2.documentType;
                            if (ui_item2 != null) {
                                ResultPair3 event;
                                // The identification KPI event is logged only for the My Number
                                // card; the verification run below starts for any document type.
                                if (ui_item2.ordinal() != 1) {
                                    event = null;
                                } else {
                                    event = EventResultFactory.create(EventCode.EVENT_CHIP_IDENTIFICATION_VERIFICATION, null);
                                }
                                if (event != null) {
                                    ((EventSink) callbackHandler.chipSession).logKpi(event);
                                }
                            }
                            callbackHandler.run();
                        }
                    }
                } else if (phaseOrdinal == 4) {
                    // Phase 4 resets the poll counter and schedules the first poll 3000 ms later.
                    VerifyPoller poller = (VerifyPoller) viewModel2.model.cvModule;
                    poller.stateHolder.state.pollCount = 0;
                    poller.scheduler.schedule(new VerifyPollTask(poller), 3000L);
                } else if (phaseOrdinal == 6) {
                    // Phase 6 passes ResultCode.OK to the result handler's onFailure.
                    viewModel2.resultHandler.onFailure(ResultCode.OK);
                }

                // Flow fork
                final ChipPresenter viewModel3 = ChipPresenter.this;
                Listener5 ui_item2 = currentState.getActiveStep();
                if (ui_item2 != null) {
                    ChipReadingFlow flow = (ChipReadingFlow) ui_item2;
                    // At the send step with no error, the state is marked CONNECTING and
                    // verifyAsync runs on the coordinator's request and callback executors, with
                    // CheckResultCallback receiving the result; another pass is then queued.
                    if (flow == ChipReadingFlow.SEND_CHIP_DATA) {
                        ChipSessionCoordinator sender = (ChipSessionCoordinator) viewModel3.model.bitmapCropper;
                        VerificationState state = sender.stateHolder.state;
                        if (state.errorInfo == null) {
                            SignRequest payload = sender.payloadHolder.data;
                            state.mode = ConnectionState.CONNECTING;
                            ExecutorService watcher1 = sender.requestWatcher;
                            ExecutorService watcher2 = sender.callbackWatcher;
                            ((IdentityVerificationClient) sender.client).verifyAsync(payload, watcher1, watcher2)
                                    .subscribe(new CheckResultCallback((CaptureController) viewModel3.model.marker));
                            ((ChipPresenter) sender.presenterHolder.chipReader).processState();
                        }
                    }
                    // The second explanation step sets the card reader timeout to 180000 ms, three
                    // minutes, then enables NFC dispatch; a non-null mapped error goes to the
                    // listener.
                    if (flow == ChipReadingFlow.CHIP_READING_EXPLANATION_SECOND) {
                        MyNumberCardFragment fragment = (MyNumberCardFragment) viewModel3.view;
                        ChipDataSourceImpl controller = (ChipDataSourceImpl) fragment.controller;
                        controller.cardReader.setTimeout(180000);
                        ChipDataSourceImpl controller2 = (ChipDataSourceImpl) fragment.controller;
                        ChipErrorResult result = ErrorCodeMapper2.mapCodeToError(controller2.cardReader.enableNfcDispatch(), controller2.modelHolder);
                        if (result != null) {
                            controller2.listener.onChipError(result);
                        }
                    }
                    // While a data-sending step is unfinished and error-free, the id is set as the
                    // PIN and the secret is sent; both happen only for the My Number card.
                    if (!currentState.finished && flow.isSendChipData()) {
                        VerificationState sessionState = viewModel3.model.stateReader.stateStore.state;
                        RequestParams result2 = null;
                        if (sessionState.errorInfo == null) {
                            result2 = new RequestParams(sessionState.documentType, sessionState.id, sessionState.secret);
                        }

                        if (result2 != null) {
                            MyNumberCardFragment fragment = (MyNumberCardFragment) viewModel3.view;
                            DocumentType ui_item5 = result2.config;
                            final String id = result2.id;
                            if (ui_item5.ordinal() == 1) {
                                CardType type1 = CardType.MY_NUMBER_CARD_IDENTIFY_ID;
                                ((NfcCardDataSource) fragment.controller).setPin(type1, id);
                            }
                            DocumentType ui_item6 = result2.config;
                            final String ui_item7 = result2.secret;
                            if (ui_item6.ordinal() == 1) {
                                ChipDataSource controller2 = fragment.controller;
                                ResultCallback7 callback2 = fragment.resultListener;
                                ChipDataSourceImpl impl = (ChipDataSourceImpl) controller2;
                                // The send runs on the data source's own executor, with the
                                // fragment's result listener receiving its outcome.
                                impl.executor.execute(new SendRequestTask(impl, ui_item7, callback2));
                            }
                        }
                    }
                }
                // The UI is refreshed from currentState after the work for this pass is started.
                ChipPresenter.this.updateReadUi(currentState);
                ChipPresenter.this.updateScreen(currentState);
                // Re-queuing rather than looping lets each pass read fresh state while the flow
                // waits for a capture.
                if (currentState.isAwaitingCapture()) {
                    ChipPresenter.this.processState();
                }
            }
        });
    }


    @Override
    public void onNext() {
        ((MyNumberCardFragment) view).refreshScreen();
        // Moving on refreshes the screen first, then queues an advancing pass.
        processState();
    }


    @Override
    public void onFailure() {
        ((MyNumberCardFragment) view).refreshScreen();
        // Failure handling matches onBack: a refresh and an error redraw, with no phase change.
        updateScreen(model.stateReader.stateStore.state);
    }


    /**
     * Sends the identify result, records the mapped error code, redraws both UIs from the stored
     * state, and logs a read error KPI only for the My Number card.
     */
    public void reportError(ChipErrorResult chipErrorResult) {
        MyNumberCardFragment fragment = (MyNumberCardFragment) view;

        fragment.sendIdentifyResult();

        ErrorCode errorCode = ErrorCodeMapper3.toErrorCode(chipErrorResult.error);
        model.errorSetter.setError(errorCode, chipErrorResult.errorCode);

        VerificationState verificationState = model.stateReader.stateStore.state;

        updateReadUi(verificationState);

        updateScreen(verificationState);

        EventCode event;
        String eventCode;
        if (verificationState.documentType.ordinal() != 1) {
            event = null;
            eventCode = null;
        } else {
            event = EventCode.EVENT_CHIP_IDENTIFICATION_READ3_ERROR;
            ErrorInfo2 ui_item = verificationState.errorInfo;
            // "IT99999" is the fallback event code when the state holds no error details.
            eventCode = ui_item == null ? "IT99999" : ErrorCodes.build(ui_item, verificationState.documentType);
        }
        if (event != null && eventCode != null) {
            ResultPair3 eventLog = EventResultFactory.create(event, eventCode);
            ((EventSink) session).logKpi(eventLog);
        }
    }
}
