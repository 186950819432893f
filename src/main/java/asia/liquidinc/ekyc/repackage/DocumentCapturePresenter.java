/*
 * Runs a document capture screen. Camera frames arrive in onResult, which marks the camera
 * controller busy and checks the capture timeout. It then calls render to redraw the overlay,
 * focus, guide, button, preview and loading UI from the VerificationFlow state. After that it
 * tracks step events, crops each card frame, re-sends failed uploads, starts verification, drives
 * the per-side guidance hold timer and moves the stage forward one step when its gate passes, then
 * clears the busy flag. Camera errors from onComplete, onProgress and onFailure are tracked and
 * shown as fatal dialogs, while abort and onMaintenance end the session with CANCEL. Every view
 * call casts view to DocumentFragment, so view must always be one.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentButtonState;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorDisplay;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorType;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameConfig;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentGuideLabel;

import java.util.ArrayList;
import java.util.Objects;

public class DocumentCapturePresenter implements ResultCallback9, ResultCallback10 {
    /**
     * Cast to DocumentFragment at each use, so any other DocumentCaptureView implementation fails
     * with ClassCastException on the first frame or error.
     */
    public DocumentCaptureView view;
    /**
     * Receives the final ResultCode: CANCEL from abort and onMaintenance, OK from onResult once
     * the stage reaches END.
     */
    public ResultListenerRegistry callback;
    /**
     * Obtained once per presenter from ProcessorCache for the document verification step when the
     * instance is created.
     */
    public ExecutorService document = ProcessorCache.getImageProcessing(VerificationStep.document);
    /**
     * build() returns a region whose second member is the guide rectangle that render uses to
     * place the overlay; a null rectangle skips the overlay update.
     */
    public RegionBuilder guideProvider;
    public AppSettings settings;
    public final StatusChecker permissionChecker;
    public final VerificationComponents components;
    public DebugLogger logger;
    /**
     * Every tracking call casts this to DefaultEventTracker, so any other EventTracker
     * implementation fails at the first event or error.
     */
    public EventTracker tracker;

    /**
     * view and callback are not set here. They must be assigned before any frame, error or
     * abort callback, since all of those dereference them.
     */
    public DocumentCapturePresenter(RegionBuilder guideProvider, AppSettings settings, StatusChecker permissionChecker,
                     VerificationComponents components, Logger logger, EventTracker tracker) {
        this.guideProvider = guideProvider;
        this.settings = settings;
        this.permissionChecker = permissionChecker;
        this.components = components;
        this.logger = logger;
        this.tracker = tracker;
    }

    /**
     * Handles an error carried by the scanner state. A restart display matching the code takes
     * priority over a fatal dialog. Either branch ends by marking the session store completed.
     */
    public final void showError(ChipRequestState error) {
        // A ready request means there is nothing to show, and returning here also leaves the
        // session store uncompleted.
        if (error.ready) {
            return;
        }
        // fromCode returns null when the code has no restart display, and the code then falls
        // through to the fatal error type lookup.
        DocumentErrorDisplay display = DocumentErrorDisplay.fromCode(error.listener);
        if (display != null) {
            DocumentFragment fragment = (DocumentFragment) view;
            // The restart dialog is posted with a delay of 50 passed to runDelayedOnUi, while the
            // completion mark below runs at once on the calling thread.
            FragmentUiUtils.runDelayedOnUi(fragment, new DocumentRestartDialogLauncher(fragment, display), 50);
            // The store is reached through the fragment's own presenter rather than
            // this.components, so it marks whatever session that presenter holds.
            fragment.presenter.components.sessionHolder.store.markCompleted();
            return;
        }
        // The title and message are written onto the looked-up error type from the request's
        // documentId and token before the dialog reads them.
        DocumentErrorType errorType = DocumentErrorType.fromCode(error.listener);
        String title = error.documentId;
        String message = error.token;
        errorType.title = title;
        errorType.message = message;
        DocumentFragment fragment = (DocumentFragment) view;
        FragmentUiUtils.runOnUiIfAttached(fragment, new FatalDialogShower(fragment, errorType));
        fragment.presenter.components.sessionHolder.store.markCompleted();
    }

    /**
     * Cancels the capture at the user's request. The state is read first so the error event can
     * still be built before the session is reset.
     */
    public void abort() {
        VerificationFlow state = components.sessionHolder.store.state;
        DocumentType documentType = state.formState;
        StatusCode subType = state.logger;
        if (documentType != null) {
            EventCode event;
            // Events are only looked up for the document type with ordinal 4. All other types, and
            // a null type, track nothing.
            if (documentType.ordinal() != 4) {
                event = null;
            } else {
                event = EventCode.findEvent(StepCode.FUNCTION_INTERFACE_ERROR, documentType, subType);
            }
            if (event != null) {
                EventTracker eventTracker = this.tracker;
                // The error event carries the fixed detail code "SE80001" and is tracked before
                // the cancel, reset and CANCEL result.
                ResultPair3 trackingEvent = EventResultFactory.create(event, "SE80001");
                ((DefaultEventTracker) eventTracker).track(trackingEvent);
            }
        }
        // This runs in order cancel, reset, then result, so the listener hears CANCEL only after
        // the session has been cleared.
        components.cancelHandler.cancelByUser();
        components.sessionResetter.reset();
        this.callback.setResultListener(ResultCode.CANCEL);
    }

    /**
     * Per-frame pipeline, run in a fixed order: busy flag, timeout, render, step events, frame
     * crop, upload retry, verification start, END handling, guidance, stage advance, then the busy
     * flag is released.
     */
    @Override
    public void onResult(ByteCursor frame) {
        // Mark the camera controller busy while this frame is processed
        Camera2Controller controller = (Camera2Controller) ((DocumentFragment) view).cameraController;
        // Starts as 1, meaning the stage may advance. The gate switch further down clears it to 0
        // when the current stage's condition is not met.
        int advance;
        // running is set under the controller's monitor, and the same lock is taken again at the
        // end of the method to clear it.
        synchronized (controller) {
            advance = 1;
            controller.running = true;
        }
        ResultPair4 timeoutChecker = components.resultPair;
        // getClass() throws NullPointerException if timeoutChecker is null, so this acts as a null
        // check before the fields are used.
        timeoutChecker.getClass();
        try {
            // The timeout fires only when no scanner error is pending and the DOCUMENT target has
            // expired. It is reported through handleSuccess with SCREEN_TIMEOUT.
            if (!timeoutChecker.flow.state.hasScanner() && timeoutChecker.checker.isExpired(CaptureTarget.DOCUMENT)) {
                timeoutChecker.flow.handleSuccess(CameraError.SCREEN_TIMEOUT);
            }
        } catch (CaptureException e) {
            // A CaptureException raised by the expiry check is turned into an UNEXPECTED camera
            // error instead of escaping onResult with the busy flag still set.
            timeoutChecker.flow.handleError(CameraError.UNEXPECTED, e);
        }
        VerificationFlow state = components.sessionHolder.store.state;
        // render sees the stage as it is before this frame's advance, so the UI lags the stage
        // change by one frame.
        render(state);
        int stepOrdinal = state.stage.ordinal();
        // Stage ordinal 6 tracks VERIFICATION_START and ordinal 8 tracks
        // FUNCTION_INTERFACE_SUCCESS. Both apply only to document type ordinal 4, and both are
        // sent on every frame spent in that stage.
        if (stepOrdinal != 6) {
            if (stepOrdinal == 8) {
                DocumentType eventDocumentType = state.formState;
                StatusCode eventSubType = state.logger;
                if (eventDocumentType != null) {
                    EventCode event;
                    if (eventDocumentType.ordinal() != 4) {
                        event = null;
                    } else {
                        event = EventCode.findEvent(StepCode.FUNCTION_INTERFACE_SUCCESS, eventDocumentType, eventSubType);
                    }
                    if (event != null) {
                        EventTracker eventTracker = this.tracker;
                        ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                        ((DefaultEventTracker) eventTracker).track(trackingEvent);
                    }
                }
            }
        } else {
            DocumentType eventDocumentType = state.formState;
            StatusCode eventSubType = state.logger;
            if (eventDocumentType != null) {
                EventCode event;
                if (eventDocumentType.ordinal() != 4) {
                    event = null;
                } else {
                    event = EventCode.findEvent(StepCode.VERIFICATION_START, eventDocumentType, eventSubType);
                }
                if (event != null) {
                    EventTracker eventTracker = this.tracker;
                    ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                    ((DefaultEventTracker) eventTracker).track(trackingEvent);
                }
            }
        }
        // Frame cropping runs only with no scanner error and while a card capture is active. The
        // whole converted frame is kept as onStart and the cropped guide area is drawn.
        ComponentHolder frameProcessing = components.componentHolder;
        VerificationFlow processingState = frameProcessing.listener.state;
        if (!processingState.hasScanner() && processingState.isAnyCardCaptureActive()) {
            BitmapProcessor processor = frameProcessing.repository;
            // The YUV camera frame is converted to an RGB bitmap holder and retained before its
            // bitmap is handed to onStart.
            RotatedBitmapHolder image = processor.yuvToRgb(frame);
            processor.retain(image);
            EventChannels images = frameProcessing.provider.frameSet;
            Bitmap bitmap = image.bitmap;
            images.onStart.setBitmap(bitmap, 0);
            RegionSpec layout = frameProcessing.scheduler.build();
            // Scale maps layout coordinates to image pixels. The 1.0F factor forces floating-point
            // division, so a 1920-pixel-wide bitmap with a layout scale of 1080 gives about 1.78
            // rather than 1.
            float scale = image.bitmap.getWidth() / (layout.scale * 1.0F);
            BoundingBox guideRect = layout.second;
            // When the layout has no guide rectangle, nothing is cropped or drawn for this frame,
            // but onStart has already been updated.
            if (guideRect != null) {
                RotatedBitmapHolder cropped = frameProcessing.repository.crop(image, scale, guideRect);
                // Only the second card capture rotates the crop by 90. The rotated bitmap goes
                // into the shared scaledHolder, so that holder is overwritten on each such frame.
                if (processingState.stage == ChipStep.CARD_CAPTURE_SECOND) {
                    BitmapProcessor rotator = frameProcessing.repository;
                    Bitmap rotated = rotator.rotate(cropped.bitmap, 90);
                    rotator.scaledHolder.setBitmap(rotated, 0);
                    cropped = rotator.scaledHolder;
                }
                frameProcessing.provider.drawFrame(cropped);
            }
        }
        ProcessorBundle imageUpload = components.processorBundle;
        VerificationFlow uploadState = imageUpload.holder.state;
        // Uploads run only at CHECK_SEND_IMAGE with no scanner error. Once every item has passed,
        // isSecondCheckDone is set, which opens the advance gate for stage ordinal 5.
        if ((uploadState.stage == ChipStep.CHECK_SEND_IMAGE ? 1 : 0) != 0 && uploadState.cardScanner == null) {
            EventChannels images = imageUpload.imageHolder.frameSet;
            if (((FaceCheckItems) imageUpload.statuses).allItemsPassed()) {
                imageUpload.holder.state.isSecondCheckDone = true;
            } else {
                FaceCheckItems statusList = (FaceCheckItems) imageUpload.statuses;
                statusList.getClass();
                // Failed items are copied into a separate list first, because the loop below
                // changes item states to CONNECTING while the upload is set up.
                ArrayList<PairHolder2> list = new ArrayList<>();
                for (PairHolder2 status : statusList.items) {
                    if (status.second == ConnectionState2.ERROR) {
                        list.add(status);
                    }
                }
                for (PairHolder2 status : list) {
                    DocumentSide kind = status.first;
                    // Maps each side to an index: FRONT is 0, DIAGONAL is 1, BACK is 2, and any
                    // other side is -1, which the null check below skips.
                    int kindOrdinal = kind == DocumentSide.FRONT ? 0 : kind == DocumentSide.DIAGONAL ? 1 : kind == DocumentSide.BACK ? 2 : -1;
                    RotatedBitmapHolder image;
                    ExecutorService path;
                    // Each side uses its own image and path: FRONT takes onCancel with firstPath,
                    // DIAGONAL takes onClick with secondPath, and BACK takes onLayout with
                    // thirdPath.
                    if (kindOrdinal != 0) {
                        if (kindOrdinal != 1) {
                            if (kindOrdinal != 2) {
                                image = null;
                                path = null;
                            } else {
                                image = images.onLayout;
                                path = imageUpload.thirdPath;
                            }
                        } else {
                            image = images.onClick;
                            path = imageUpload.secondPath;
                        }
                    } else {
                        image = images.onCancel;
                        path = imageUpload.firstPath;
                    }
                    // A side with no stored image, or no path, is skipped and stays in ERROR, so
                    // it is tried again on the next frame.
                    if (image == null || path == null) {
                        continue;
                    }
                    MarkerInterfaceF2 statuses = imageUpload.statuses;
                    ConnectionState2 connecting = ConnectionState2.CONNECTING;
                    FaceCheckItems statusImpl = (FaceCheckItems) statuses;
                    // Every item of this side is moved to CONNECTING before the upload starts.
                    // Only ERROR items are re-sent, so this keeps later frames from starting a
                    // duplicate upload while this one runs.
                    for (int index = 0; index < statusImpl.items.size(); index++) {
                        PairHolder2 item = statusImpl.items.get(index);
                        if (kind.equals(item.first)) {
                            item.second = connecting;
                            statusImpl.items.set(index, item);
                        }
                    }
                    ViewMarker api = imageUpload.api;
                    ExecutorService basePath = imageUpload.basePath;
                    ((VerificationService) api).createUploadTask(kind, image, path, basePath).execute(new UploadObserver(imageUpload, kind));
                }
            }
        }
        ErrorReporter verification = components.errorReporter;
        VerificationFlow verifyState = verification.state.state;
        ChipStep verifyStep = verifyState.stage;
        ChipStep nextStep = ChipStep.VERIFY_START;
        // While the verification stage is VERIFY_START and no scanner error is pending, a session
        // is created and its result is passed to CompareCallback.
        if ((verifyStep == nextStep ? 1 : 0) != 0 && verifyState.cardScanner == null) {
            ViewMarker api = verification.session;
            ExecutorService verifyPath = verification.primary;
            ExecutorService basePath = verification.secondary;
            ((VerificationService) api).createSession(verifyPath, basePath).subscribe(new CompareCallback(verification));
        }
        ChipStep currentStep = state.stage;
        ChipStep endStep = ChipStep.END;
        // At END the result is built and the session reset before OK is delivered, the same order
        // abort uses with CANCEL.
        if ((currentStep == endStep ? 1 : 0) != 0) {
            components.resultBuilder.buildResult();
            components.sessionResetter.reset();
            this.callback.setResultListener(ResultCode.OK);
        }
        ScanContext guidance = components.scanContext;
        VerificationFlow guidanceState = guidance.owner.state;
        DocumentType documentType = guidanceState.formState;
        StatusCode subType = guidanceState.logger;
        ScanState2 firstStatus = guidanceState.firstProgress.state;
        ScanState2 secondStatus = guidanceState.secondProgress.state;
        ScanState2 thirdStatus = guidanceState.thirdProgress.state;
        // The guidance branch follows the stage. Ordinal 2 drives the first status and FRONT and
        // calls start. Ordinal 3 drives the second status and DIAGONAL and calls resetFirstStep.
        // Ordinal 4 drives the third status and BACK and calls resetSecondStep.
        int guidanceOrdinal = guidanceState.stage.ordinal();
        if (guidanceOrdinal != 2) {
            if (guidanceOrdinal != 3) {
                if (guidanceOrdinal == 4) {
                    // Status ordinal 0 tracks BACK_SIDE_START, ordinal 4 tracks
                    // BACK_SIDE_GUIDE_START, and ordinal 9 runs the hold timer. Any other status
                    // calls resetSecondStep on every frame.
                    int statusOrdinal = thirdStatus.ordinal();
                    if (statusOrdinal != 0) {
                        if (statusOrdinal != 4) {
                            if (statusOrdinal != 9) {
                                guidance.owner.resetSecondStep();
                            } else {
                                DocumentSide side = DocumentSide.BACK;
                                // The first frame in status 9 vibrates once and records the start
                                // time. Later frames finish the side only once isElapsed is true.
                                // Removing the key lets a later visit start a fresh hold.
                                if (!guidance.cardData.timestamps.containsKey(side)) {
                                    ((VibrationHelper) guidance.config).vibrate();
                                    LogSink timer = guidance.cardData;
                                    // The clock is only null-checked here. The start time itself
                                    // comes from SystemClock.elapsedRealtime, which counts from
                                    // boot and ignores wall-clock changes.
                                    timer.clock.getClass();
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    timer.timestamps.put(side, elapsedRealtime);
                                } else if (guidance.cardData.isElapsed(side)) {
                                    guidance.cardData.timestamps.remove(side);
                                    guidance.owner.resetSecondStep();
                                }
                            }
                        } else {
                            // The reset happens before the guide event is tracked, and the event
                            // goes only to document type ordinal 4.
                            guidance.owner.resetSecondStep();
                            if (documentType != null) {
                                EventCode event;
                                if (documentType.ordinal() != 4) {
                                    event = null;
                                } else {
                                    event = EventCode.findEvent(StepCode.BACK_SIDE_GUIDE_START, documentType, subType);
                                }
                                if (event != null) {
                                    EventTracker eventTracker = guidance.tracker;
                                    ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                                    ((DefaultEventTracker) eventTracker).track(trackingEvent);
                                }
                            }
                        }
                    } else {
                        guidance.owner.resetSecondStep();
                        if (documentType != null) {
                            EventCode event;
                            if (documentType.ordinal() != 4) {
                                event = null;
                            } else {
                                event = EventCode.findEvent(StepCode.BACK_SIDE_START, documentType, subType);
                            }
                            if (event != null) {
                                EventTracker eventTracker = guidance.tracker;
                                ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                                ((DefaultEventTracker) eventTracker).track(trackingEvent);
                            }
                        }
                    }
                }
            } else {
                // Same status handling as the back side, applied to the second status and the
                // DIAGONAL side, with resetFirstStep and the DIAGONAL events.
                int statusOrdinal = secondStatus.ordinal();
                if (statusOrdinal != 0) {
                    if (statusOrdinal != 4) {
                        if (statusOrdinal != 9) {
                            guidance.owner.resetFirstStep();
                        } else {
                            DocumentSide side = DocumentSide.DIAGONAL;
                            // Uses the same one-time vibration and hold timing as the back side,
                            // keyed on DIAGONAL in the shared timestamps map.
                            if (!guidance.cardData.timestamps.containsKey(side)) {
                                ((VibrationHelper) guidance.config).vibrate();
                                LogSink timer = guidance.cardData;
                                timer.clock.getClass();
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                timer.timestamps.put(side, elapsedRealtime);
                            } else if (guidance.cardData.isElapsed(side)) {
                                guidance.cardData.timestamps.remove(side);
                                guidance.owner.resetFirstStep();
                            }
                        }
                    } else {
                        guidance.owner.resetFirstStep();
                        if (documentType != null) {
                            EventCode event;
                            if (documentType.ordinal() != 4) {
                                event = null;
                            } else {
                                event = EventCode.findEvent(StepCode.DIAGONAL_SIDE_GUIDE_START, documentType, subType);
                            }
                            if (event != null) {
                                EventTracker eventTracker = guidance.tracker;
                                ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                                ((DefaultEventTracker) eventTracker).track(trackingEvent);
                            }
                        }
                    }
                } else {
                    guidance.owner.resetFirstStep();
                    if (documentType != null) {
                        EventCode event;
                        if (documentType.ordinal() != 4) {
                            event = null;
                        } else {
                            event = EventCode.findEvent(StepCode.DIAGONAL_SIDE_START, documentType, subType);
                        }
                        if (event != null) {
                            EventTracker eventTracker = guidance.tracker;
                            ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                            ((DefaultEventTracker) eventTracker).track(trackingEvent);
                        }
                    }
                }
            }
        } else {
            // Same status handling for the first status and the FRONT side, except that each
            // branch calls owner.start instead of a reset.
            int statusOrdinal = firstStatus.ordinal();
            if (statusOrdinal != 0) {
                if (statusOrdinal != 4) {
                    if (statusOrdinal != 9) {
                        guidance.owner.start();
                    } else {
                        DocumentSide side = DocumentSide.FRONT;
                        // Uses the same hold timing keyed on FRONT; start runs only after
                        // isElapsed reports that the hold has lasted long enough.
                        if (!guidance.cardData.timestamps.containsKey(side)) {
                            ((VibrationHelper) guidance.config).vibrate();
                            LogSink timer = guidance.cardData;
                            timer.clock.getClass();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            timer.timestamps.put(side, elapsedRealtime);
                        } else if (guidance.cardData.isElapsed(side)) {
                            guidance.cardData.timestamps.remove(side);
                            guidance.owner.start();
                        }
                    }
                } else {
                    guidance.owner.start();
                    if (documentType != null) {
                        EventCode event;
                        if (documentType.ordinal() != 4) {
                            event = null;
                        } else {
                            event = EventCode.findEvent(StepCode.FRONT_SIDE_GUIDE_START, documentType, subType);
                        }
                        if (event != null) {
                            EventTracker eventTracker = guidance.tracker;
                            ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                            ((DefaultEventTracker) eventTracker).track(trackingEvent);
                        }
                    }
                }
            } else {
                guidance.owner.start();
                if (documentType != null) {
                    EventCode event;
                    if (documentType.ordinal() != 4) {
                        event = null;
                    } else {
                        event = EventCode.findEvent(StepCode.FRONT_SIDE_START, documentType, subType);
                    }
                    if (event != null) {
                        EventTracker eventTracker = guidance.tracker;
                        ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                        ((DefaultEventTracker) eventTracker).track(trackingEvent);
                    }
                }
            }
        }
        VerificationFlow advanceState = components.presenterHolder.presenter.state;
        // A pending scanner error freezes the stage, because neither switch runs.
        if (advanceState.cardScanner == null) {
            // Gate per stage ordinal. 0 needs the view ready and the first check done. 1, 6 and 8
            // pass at once. 2, 3 and 4 need the matching progress to report isEnd. 5 needs
            // isSecondCheckDone and 7 needs isThirdCheckDone.
            switch (advanceState.stage.ordinal()) {
                case 0:
                    if (advanceState.isViewReady && advanceState.isFirstCheckDone) {
                        break;
                    }
                    advance = 0;
                    break;
                case 1:
                case 6:
                case 8:
                    break;
                case 2:
                    if (advanceState.firstProgress.isEnd()) {
                        break;
                    }
                    advance = 0;
                    break;
                case 3:
                    if (advanceState.secondProgress.isEnd()) {
                        break;
                    }
                    advance = 0;
                    break;
                case 4:
                    if (advanceState.thirdProgress.isEnd()) {
                        break;
                    }
                    advance = 0;
                    break;
                case 5:
                    if (advanceState.isSecondCheckDone) {
                        break;
                    }
                    advance = 0;
                    break;
                case 7:
                    if (advanceState.isThirdCheckDone) {
                        break;
                    }
                    advance = 0;
                    break;
                default:
                    advance = 0;
                    break;
            }
            if (advance != 0) {
                ChipStep step = advanceState.stage;
                // Transition table: for example, ordinal 3 with secondProgress ended becomes
                // CARD_CAPTURE_THIRD. Case 5 sets nothing, so it keeps nextStep's initial value
                // VERIFY_START.
                switch (step.ordinal()) {
                    case 0:
                        nextStep = ChipStep.INIT_END;
                        break;
                    case 1:
                        nextStep = ChipStep.CARD_CAPTURE_FIRST;
                        break;
                    case 2:
                        nextStep = ChipStep.CARD_CAPTURE_SECOND;
                        break;
                    case 3:
                        nextStep = ChipStep.CARD_CAPTURE_THIRD;
                        break;
                    case 4:
                        nextStep = ChipStep.CHECK_SEND_IMAGE;
                        break;
                    case 5:
                        break;
                    case 6:
                        nextStep = ChipStep.VERIFY_WAIT;
                        break;
                    case 7:
                        nextStep = endStep;
                        break;
                    case 8:
                        nextStep = ChipStep.NOP;
                        break;
                    default:
                        // The gate above clears advance for any ordinal outside 0 to 8, so this
                        // throw is not reached from that switch.
                        throw new IllegalStateException("Unexpected value: " + step);
                }
                // Only one step is taken per frame, so leaving stage 0 to reach the first card
                // capture takes at least two frames.
                advanceState.stage = nextStep;
                Logger stepLogger = advanceState.clock;
                Objects.toString(nextStep);
                stepLogger.getClass();
            }
        }
        // view is null-checked here, before the cast below.
        view.getClass();
        Camera2Controller releasedController = (Camera2Controller) ((DocumentFragment) view).cameraController;
        // Clears the busy flag under the same controller lock taken at the start.
        synchronized (releasedController) {
            releasedController.running = false;
        }
    }

    @Override
    public void onComplete(CameraError2 error) {
        DebugLogger debugLogger = this.logger;
        Objects.toString(error);
        debugLogger.getClass();
        EventTracker eventTracker = this.tracker;
        String name = error.name();
        ((DefaultEventTracker) eventTracker).trackError(name, "");
        DocumentErrorType maintenance = DocumentErrorType.MAINTENANCE;
        int ordinal = error.ordinal();
        // Error ordinals 0, 1 and 2 show UNSUPPORTED_DEVICE_ERROR and all others show ERROR; for
        // example, ordinal 1 shows the unsupported-device dialog.
        showError(ordinal != 0 && ordinal != 1 && ordinal != 2 ? DocumentErrorType.ERROR
                : DocumentErrorType.UNSUPPORTED_DEVICE_ERROR);
    }

    @Override
    public void onProgress(CameraError2 error, int nativeErrorCode) {
        DebugLogger debugLogger = this.logger;
        Objects.toString(error);
        debugLogger.getClass();
        EventTracker eventTracker = this.tracker;
        String name = error.name();
        // The native code is tracked as text; for example, code -3 gives the detail
        // "nativeErrorCode: -3". The dialog is always the generic ERROR.
        String detail = "nativeErrorCode: " + nativeErrorCode;
        ((DefaultEventTracker) eventTracker).trackError(name, detail);
        showError(DocumentErrorType.ERROR);
    }

    @Override
    public void onFailure(CameraError2 error, Throwable e) {
        DebugLogger debugLogger = this.logger;
        Objects.toString(error);
        Objects.toString(e);
        debugLogger.getClass();
        EventTracker eventTracker = this.tracker;
        String name = error.name();
        ((DefaultEventTracker) eventTracker).trackError(name, e);
        showError(DocumentErrorType.ERROR);
    }

    /**
     * Redraws every capture UI element from one state snapshot. The view calls go through
     * runOnUiThread or helper methods, and tasks for a detached fragment are dropped.
     */
    public final void render(VerificationFlow state) {
        // A pending scanner error takes over the screen: the error is shown and none of the
        // overlay, focus, guide, button, preview or loading updates run.
        if (state.hasScanner()) {
            showError(state.cardScanner);
            return;
        }
        BoundingBox guideRect = guideProvider.build().second;
        if (guideRect != null) {
            int left = guideRect.left;
            int top = guideRect.top;
            int width = guideRect.width;
            int height = guideRect.height;
            // The checks run in order and the first match wins. A card frame change or the end of
            // the second capture shows the guide rectangle, and the end of capture hides it with
            // an all-zero rectangle.
            if (state.isCardFrameChanged()) {
                ((DocumentFragment) view).showOverlayRect(left, top, left + width, top + height);
            } else if (state.isSecondCaptureEnd()) {
                ((DocumentFragment) view).showOverlayRect(left, top, left + width, top + height);
            } else if (state.isCaptureEnd()) {
                ((DocumentFragment) view).showOverlayRect(0.0F, 0.0F, 0.0F, 0.0F);
            }
        }
        DependencyBundle2 focus = components.dependencyBundle;
        VerificationFlow focusState = focus.logger.state;
        boolean cameraReady = focusState.isViewReady;
        int needsFocus = 0;
        if (cameraReady) {
            int ordinal = focusState.stage.ordinal();
            // Focus is computed only while the view is ready, the stage ordinal is 2, 3 or 4, and
            // any of the three progress states is UPDATE_CARD_FRAME_HEIGHT.
            if ((ordinal != 2 && ordinal != 3 && ordinal != 4 ? 0 : 1) != 0
                    && (focusState.firstProgress.state == ScanState2.UPDATE_CARD_FRAME_HEIGHT || focusState.secondProgress.state == ScanState2.UPDATE_CARD_FRAME_HEIGHT || focusState.thirdProgress.state == ScanState2.UPDATE_CARD_FRAME_HEIGHT)) {
                needsFocus = 1;
            }
        }
        DocumentGuideLabel guideLabel = null;
        Integer focusPosition;
        if (needsFocus != 0) {
            focus.logger.getClass();
            CropRegion range = focus.cache.region();
            // An empty cached region yields no focus position, and nothing is sent to the camera.
            if (!range.isEmpty()) {
                focus.logger.getClass();
                int min = range.start;
                int position;
                if (focusState.isCaptureStageActive()) {
                    int max = range.end;
                    // Too narrow a range to search; skip focusing
                    if (max - min < 20) {
                        focus.logger.getClass();
                        focusPosition = null;
                    } else {
                        // During an active capture stage the position comes from
                        // repository.nextIntInRange between the range ends, so it can differ from
                        // frame to frame.
                        position = focus.repository.nextIntInRange(min, max);
                        focus.logger.getClass();
                        focus.logger.getClass();
                        focus.logger.getClass();
                        focusPosition = position;
                    }
                } else {
                    // Outside a capture stage the midpoint is used, truncated by integer division;
                    // for example, a range of 101 to 300 gives 200.
                    position = (range.start + range.end) / 2;
                    focus.logger.getClass();
                    focusPosition = position;
                }
            } else {
                focus.logger.getClass();
                focusPosition = null;
            }
        } else {
            focusPosition = null;
        }
        if (focusPosition != null) {
            DocumentCaptureView captureView = view;
            int value = focusPosition;
            DocumentFragment fragment = (DocumentFragment) captureView;
            SetFocusTask setFocusTask = new SetFocusTask(fragment, value);
            Activity activity = fragment.getActivity();
            // getActivity is null when the fragment is detached, and the focus task is then
            // dropped rather than queued.
            if (activity != null) {
                activity.runOnUiThread(setFocusTask);
            }
        }
        DocumentType documentType = state.formState;
        if (documentType != null) {
            int typeOrdinal = documentType.ordinal();
            // Document types with ordinals 0 to 3 are only logged. Only ordinal 4 chooses a
            // passport guide.
            if (typeOrdinal != 0 && typeOrdinal != 1 && typeOrdinal != 2 && typeOrdinal != 3) {
                if (typeOrdinal == 4) {
                    PassportGuide defaultGuide = PassportGuide.PASSPORT_FIRST_NO_IMAGE;
                    ChipStep step = state.stage;
                    ScanState2 firstStatus = state.firstProgress.state;
                    ScanState2 secondStatus = state.secondProgress.state;
                    ScanState2 thirdStatus = state.thirdProgress.state;
                    int stepOrdinal = step.ordinal();
                    PassportGuide guide;
                    // For each capture stage, status ordinals 0 and 10 give the NO_IMAGE guide, 4
                    // gives the plain guide and 9 gives the OK guide. Any other status, or any
                    // other stage, sets no guide.
                    if (stepOrdinal == 2) {
                        int statusOrdinal = firstStatus.ordinal();
                        if (statusOrdinal != 0) {
                            if (statusOrdinal == 4) {
                                guide = PassportGuide.PASSPORT_FIRST;
                            } else if (statusOrdinal == 9) {
                                guide = PassportGuide.PASSPORT_FIRST_OK;
                            } else if (statusOrdinal != 10) {
                                guide = null;
                            } else {
                                guide = PassportGuide.PASSPORT_FIRST_NO_IMAGE;
                            }
                        } else {
                            guide = PassportGuide.PASSPORT_FIRST_NO_IMAGE;
                        }
                    } else if (stepOrdinal == 3) {
                        int statusOrdinal = secondStatus.ordinal();
                        if (statusOrdinal != 0) {
                            if (statusOrdinal == 4) {
                                guide = PassportGuide.PASSPORT_SECOND;
                            } else if (statusOrdinal == 9) {
                                guide = PassportGuide.PASSPORT_SECOND_OK;
                            } else if (statusOrdinal != 10) {
                                guide = null;
                            } else {
                                guide = PassportGuide.PASSPORT_SECOND_NO_IMAGE;
                            }
                        } else {
                            guide = PassportGuide.PASSPORT_SECOND_NO_IMAGE;
                        }
                    } else if (stepOrdinal == 4) {
                        int statusOrdinal = thirdStatus.ordinal();
                        if (statusOrdinal != 0) {
                            if (statusOrdinal == 4) {
                                guide = PassportGuide.PASSPORT_THIRD;
                            } else if (statusOrdinal == 9) {
                                guide = PassportGuide.PASSPORT_THIRD_OK;
                            } else if (statusOrdinal != 10) {
                                guide = null;
                            } else {
                                guide = PassportGuide.PASSPORT_THIRD_NO_IMAGE;
                            }
                        } else {
                            guide = PassportGuide.PASSPORT_THIRD_NO_IMAGE;
                        }
                    } else {
                        guide = null;
                    }
                    if (guide != null) {
                        DocumentFragment fragment = (DocumentFragment) view;
                        // The fragment's single updater instance is reused, so its other states
                        // are nulled before dimensionState is set. Otherwise a value left from an
                        // earlier call would still be applied.
                        DocumentFrameUpdater guideTask = fragment.eventLog;
                        guideTask.frameView = fragment.frame;
                        guideTask.fallbackState = null;
                        guideTask.defaultState = null;
                        guideTask.imageState = null;
                        guideTask.dimensionState = guide;
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(guideTask);
                        }
                    }
                }
            } else {
                DebugLogger debugLogger = this.logger;
                documentType.toString();
                debugLogger.getClass();
            }
        }
        int ordinal = state.stage.ordinal();
        // The take-picture button is active only in stage ordinals 2, 3 or 4 when the matching
        // progress reports detection success; for example, stage 3 with secondProgress successful
        // gives BUTTON_ACTIVE.
        DocumentButtonState buttonState = ordinal != 2
                ? ordinal != 3
                ? ordinal != 4 ? DocumentButtonState.BUTTON_DISABLE
                : state.thirdProgress.isDetectionSuccess() ? DocumentButtonState.BUTTON_ACTIVE
                : DocumentButtonState.BUTTON_DISABLE
                : state.secondProgress.isDetectionSuccess() ? DocumentButtonState.BUTTON_ACTIVE
                : DocumentButtonState.BUTTON_DISABLE
                : state.firstProgress.isDetectionSuccess() ? DocumentButtonState.BUTTON_ACTIVE
                : DocumentButtonState.BUTTON_DISABLE;
        DocumentFragment buttonFragment = (DocumentFragment) view;
        // The fragment's shared visibility task is reused and filled in before it is posted, so it
        // always applies the most recent button state.
        VisibilityUpdater2 buttonTask = buttonFragment.frameTracker;
        buttonTask.button = buttonFragment.takePictureButton;
        buttonTask.state = buttonState;
        Activity activity = buttonFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(buttonTask);
        }
        EventChannels images = components.targetHolder.target.frameSet;
        // A finished card capture shows the onStart frame as the preview. Otherwise the preview is
        // cleared by posting a null bitmap holder.
        if (state.isCardCaptureFinished()) {
            DocumentCaptureView captureView = view;
            RotatedBitmapHolder preview = images.onStart;
            DocumentFragment fragment = (DocumentFragment) captureView;
            ImageUpdater previewTask = fragment.errorTracker;
            previewTask.imageView = fragment.capturedImage;
            previewTask.bitmapHolder = preview;
            Activity hostActivity = fragment.getActivity();
            if (hostActivity != null) {
                hostActivity.runOnUiThread(previewTask);
            }
        } else {
            DocumentFragment fragment = (DocumentFragment) view;
            ImageUpdater previewTask = fragment.errorTracker;
            previewTask.imageView = fragment.capturedImage;
            previewTask.bitmapHolder = null;
            Activity hostActivity = fragment.getActivity();
            if (hostActivity != null) {
                hostActivity.runOnUiThread(previewTask);
            }
        }
        DocumentFrameConfig defaultFrame = DocumentFrameConfig.DRIVER_LICENSE_FRONT;
        int frameOrdinal = state.stage.ordinal();
        DocumentFrameConfig frameConfig;
        // A passport frame is shown only when the current capture side's progress state is
        // SHOW_TOAST. Stage ordinals 2, 3 and 4 map to PASSPORT_FIRST, SECOND and THIRD, and this
        // does not check the document type.
        if (frameOrdinal != 2) {
            if (frameOrdinal != 3) {
                if (frameOrdinal == 4 && state.thirdProgress.state == ScanState2.SHOW_TOAST) {
                    frameConfig = DocumentFrameConfig.PASSPORT_THIRD;
                } else {
                    frameConfig = null;
                }
            } else if (state.secondProgress.state == ScanState2.SHOW_TOAST) {
                frameConfig = DocumentFrameConfig.PASSPORT_SECOND;
            } else {
                frameConfig = null;
            }
        } else if (state.firstProgress.state == ScanState2.SHOW_TOAST) {
            frameConfig = DocumentFrameConfig.PASSPORT_FIRST;
        } else {
            frameConfig = null;
        }
        if (frameConfig != null) {
            DocumentFragment fragment = (DocumentFragment) view;
            ShowFrameTask showFrameTask = new ShowFrameTask(fragment, frameConfig);
            Activity hostActivity = fragment.getActivity();
            if (hostActivity != null) {
                hostActivity.runOnUiThread(showFrameTask);
            }
        }
        DocumentGuideLabel defaultLabel = DocumentGuideLabel.DRIVER_LICENSE_FRONT;
        int labelOrdinal = state.stage.ordinal();
        // The guide label uses the same stage and SHOW_TOAST rule as the frame. Its fade action is
        // wrapped with the host activity before it is posted.
        if (labelOrdinal != 2) {
            if (labelOrdinal != 3) {
                if (labelOrdinal == 4 && state.thirdProgress.state == ScanState2.SHOW_TOAST) {
                    guideLabel = DocumentGuideLabel.PASSPORT_THIRD;
                }
            } else if (state.secondProgress.state == ScanState2.SHOW_TOAST) {
                guideLabel = DocumentGuideLabel.PASSPORT_SECOND;
            }
        } else if (state.firstProgress.state == ScanState2.SHOW_TOAST) {
            guideLabel = DocumentGuideLabel.PASSPORT_FIRST;
        }
        if (guideLabel != null) {
            DocumentFragment fragment = (DocumentFragment) view;
            FadeMessageAction showGuideTask = new FadeMessageAction(fragment, guideLabel);
            Activity hostActivity = fragment.getActivity();
            if (hostActivity != null) {
                hostActivity.runOnUiThread(new ActivityCallRunnable(showGuideTask, hostActivity));
            }
        }
        int loadingOrdinal = state.stage.ordinal();
        // Stage ordinals 1 and 8 hide the loading view through the UI thread, and 5 and 6 show the
        // progress dialog by a direct call on the current thread. Other stages leave the loading
        // state as it is.
        if (loadingOrdinal != 1 && loadingOrdinal != 8) {
            if (loadingOrdinal == 5 || loadingOrdinal == 6) {
                ((DocumentFragment) view).showProgressDialog();
            }
        } else {
            DocumentFragment fragment = (DocumentFragment) view;
            HideLoadingTask hideLoadingTask = new HideLoadingTask(fragment);
            Activity hostActivity = fragment.getActivity();
            if (hostActivity != null) {
                hostActivity.runOnUiThread(hideLoadingTask);
            }
        }
    }

    /**
     * Reports the error type's code to the permission handler, then shows the fatal dialog and
     * marks the session completed, the same ending as the scanner-error path.
     */
    public final void showError(DocumentErrorType errorType) {
        components.permissionHandler.onPermissionResult(errorType.code);
        DocumentFragment fragment = (DocumentFragment) view;
        FragmentUiUtils.runOnUiIfAttached(fragment, new FatalDialogShower(fragment, errorType));
        fragment.presenter.components.sessionHolder.store.markCompleted();
    }

    /**
     * Ends the session for maintenance: it reports code 5 to the permission handler, applies the
     * error mapper, and delivers CANCEL without showing a dialog from this method.
     */
    public final void onMaintenance() {
        PermissionHandler recorder = components.permissionHandler;
        DocumentErrorType maintenance = DocumentErrorType.MAINTENANCE;
        recorder.onPermissionResult(5);
        ((DocumentErrorMapper) components.errorMapper).apply();
        callback.setResultListener(ResultCode.CANCEL);
    }
}
