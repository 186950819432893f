/*
 * Runs the chip flow's back-side card capture once per camera frame and turns camera errors into
 * dialogs. onResult marks the camera controller busy and reads the session state. It posts frame,
 * toggle, label, overlay, hint and pending-error updates to the UI thread. It then branches on the
 * session phase to finish, open a verification session, show progress, or analyze the frame.
 * Analysis crops and detects the card, steps the capture state machine, tracks events and uploads
 * the back image when due. The three error callbacks log the error and go through showError, and
 * startCapture restarts when the session allows it.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorCategory;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorKind;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameConfig;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentGuideLabel;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentHint;

import java.util.Objects;

public class ChipCapturePresenter implements ResultCallback9, ResultCallback10 {
    public final StatusChecker sessionController;
    public final ChipCaptureDependencies dependencies;
    /** The same use cases as dependencies (the fragment reads them under this name). */
    public final ChipCaptureDependencies useCases;
    /**
     * Executor taken from ProcessorCache for VerificationStep.chip when the presenter is built.
     */
    public ExecutorService chipType = ProcessorCache.getChipProcessing(VerificationStep.chip);
    /**
     * Must be a CaptureFragment at runtime, and in most paths also a ChipCaptureFragment, because
     * every use casts it; any other EmptyMarker2 makes those casts throw ClassCastException.
     */
    public EmptyMarker2 view;
    /**
     * Cast to EventTracker whenever an error is tracked, so it must be one.
     */
    public ResultTarget logger;
    /** The same event logger as logger (the fragment reads it under this name). */
    public final ResultTarget eventLogger;
    /**
     * Not set by the constructor; it must be assigned before phase 6 is reached or startCapture
     * restarts, since both call it without a null check.
     */
    public CardReaderListener flow;
    /** The host activity as flow is (the fragment reads it under this name). */
    public ChipNavigator navigator;
    /**
     * Created once per presenter; the error callbacks only call getClass on it.
     */
    public Logger debugLogger = ClientFactory.createLogger();

    /**
     * logger and dependencies are each stored under two field names, so both names always refer to
     * the same object.
     */
    public ChipCapturePresenter(StatusChecker sessionController, ChipCaptureDependencies dependencies, ResultTarget logger) {
        this.sessionController = sessionController;
        this.dependencies = dependencies;
        this.useCases = dependencies;
        this.logger = logger;
        this.eventLogger = logger;
    }

    @Override
    public void onResult(ByteCursor byteCursor) {
        // The controller's running flag is set under its own lock here and cleared under it at the
        // end, so it spans the whole frame; there is no finally block, so a throw in between
        // leaves it true.
        Camera2Controller controller = (Camera2Controller) ((CaptureFragment) this.view).cameraController;
        synchronized (controller) {
            controller.running = true;
        }

        // Called before the state is fetched, so the snapshot read next is taken after the
        // refresh.
        this.dependencies.readStateUpdater.refresh();
        EkycSessionState state = this.dependencies.sessionProvider.get();
        DocumentFrameConfig frameConfig = DocumentFrameConfig.DRIVER_LICENSE_FRONT;
        DocumentFrameConfig nextFrameConfig;
        // Only the SHOW_TOAST capture state posts the CHIP_RESIDENCE_CARD_BACKSIDE frame config;
        // every other state posts none.
        if (state.resultHolder.cardCaptureState == ScanState.SHOW_TOAST) {
            nextFrameConfig = DocumentFrameConfig.CHIP_RESIDENCE_CARD_BACKSIDE;
        } else {
            nextFrameConfig = null;
        }

        if (nextFrameConfig != null) {
            CaptureFragment fragment = (CaptureFragment) this.view;
            CallbackRunnable task = new CallbackRunnable((ChipCaptureFragment) fragment, nextFrameConfig);
            // getActivity returns null once the fragment is detached; the task is then dropped,
            // not queued, and each post below behaves the same way.
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(task);
            }
        }

        ScreenState screenState = ScreenState.FRONT_OFF;
        // ScanState ordinals 4, 7, 8 and 10 select the back side toggle state
        int screenOrdinal = state.resultHolder.cardCaptureState.ordinal();
        ScreenState nextScreenState;
        // For example, a capture state with ordinal 10 posts BACK_SUCCESS, ordinal 8 posts
        // BACK_ON, and ordinals 4 and 7 both post BACK_OFF.
        if (screenOrdinal != 4) {
            if (screenOrdinal == 10) {
                nextScreenState = ScreenState.BACK_SUCCESS;
            } else if (screenOrdinal != 7) {
                if (screenOrdinal != 8) {
                    nextScreenState = null;
                } else {
                    nextScreenState = ScreenState.BACK_ON;
                }
            } else {
                nextScreenState = ScreenState.BACK_OFF;
            }
        } else {
            nextScreenState = ScreenState.BACK_OFF;
        }

        // The fragment's single DocumentFrameUpdater is refilled and reposted. If several frames post
        // before it runs, only the last values are shown. Title, subtitle and callback are cleared
        // each time.
        if (nextScreenState != null) {
            CaptureFragment fragment = (CaptureFragment) this.view;
            DocumentFrameUpdater task = fragment.frameTracker;
            task.frameView = fragment.frameView;
            task.imageState = null;
            task.dimensionState = null;
            task.defaultState = nextScreenState;
            task.fallbackState = null;
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(task);
            }
        }

        DocumentGuideLabel guideLabel = DocumentGuideLabel.DRIVER_LICENSE_FRONT;
        DocumentGuideLabel nextGuideLabel;
        // As with the frame config, only SHOW_TOAST posts a guide label.
        if (state.resultHolder.cardCaptureState == ScanState.SHOW_TOAST) {
            nextGuideLabel = DocumentGuideLabel.RESIDENCE_CARD_BACK;
        } else {
            nextGuideLabel = null;
        }

        if (nextGuideLabel != null) {
            CaptureFragment fragment = (CaptureFragment) this.view;
            // The label is handed a 4000 ms duration and is run wrapped in an ActivityRunnable
            // that also carries the activity.
            FadeTextCallback task = new FadeTextCallback((ChipCaptureFragment) fragment, nextGuideLabel, 4000L);
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new ActivityRunnable(task, activity));
            }
        }

        // The overlay is drawn only when a first rect exists and the card is being detected. Width
        // and height become right and bottom edges: left 10, top 20, width 100, height 50 gives
        // the rectangle (10, 20, 110, 70).
        BoundingBox boundingBox = this.dependencies.detectionHolder.store.firstRect;
        if (boundingBox != null) {
            int left = boundingBox.left;
            int top = boundingBox.top;
            int width = boundingBox.width;
            int height = boundingBox.height;
            if (state.resultHolder.isDetectingCard()) {
                CaptureFragment fragment = (CaptureFragment) this.view;
                OverlayTask task = new OverlayTask(fragment, left, top, left + width, top + height);
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(task);
                }
            }
        }

        ErrorInfo2 errorInfo = state.frontImage;
        // A pending, unconsumed front-side error shows a chip dialog when ChipErrorCategory maps the
        // state. Otherwise it shows an error dialog carrying its code and message. Either way, the
        // dialog store is marked completed after the post.
        if (errorInfo != null && !errorInfo.retryable) {
            // A null category means the state has no chip-dialog mapping, so the else branch shows
            // the fatal dialog instead.
            ChipErrorCategory dialogKind = ChipErrorCategory.fromPinResult(state);
            if (dialogKind != null) {
                CaptureFragment fragment = (CaptureFragment) this.view;
                // The dialog is scheduled 50 ms later, but the dialog store is marked completed
                // right away, before it shows.
                FragmentUiUtils.runDelayedOnUi(fragment, new ChipRestartDialogShower((ChipCaptureFragment) fragment, dialogKind), 50);
                ((SessionStateHolder) fragment.presenter.dependencies.dialogStore.source).markCompleted();
            } else {
                ChipErrorKind chipErrorKind = ChipErrorKind.fromReadResult(state);
                String errorCode = errorInfo.message;
                String errorMessage = errorInfo.detail;
                // The error's message becomes the dialog title and its detail the body.
                chipErrorKind.title = errorCode;
                chipErrorKind.message = errorMessage;
                CaptureFragment fragment = (CaptureFragment) this.view;
                FragmentUiUtils.runOnUiIfAttached(fragment, new ChipFatalDialogPresenter((ChipCaptureFragment) fragment, chipErrorKind));
                ((SessionStateHolder) fragment.presenter.dependencies.dialogStore.source).markCompleted();
            }
        }

        DocumentHint defaultHint = DocumentHint.REQUEST_POSITION_ADJUSTMENT;
        CardCaptureFlow captureFlow = state.resultHolder;
        ScanState currentScan = captureFlow.cardCaptureState;
        DetectionResult detection = captureFlow.cardDetectionStatus;
        ScanState cardOff = ScanState.CARD_OFF;
        // A detection hint is chosen only in CARD_OFF, checked in order highlight, dark, then
        // blur. For example, CARD_OFF with IS_DARK gives TOO_DARK, and any state other than
        // CARD_OFF gives GONE. The status read here is last frame's, because detection updates it
        // later in this call.
        DocumentHint hint = currentScan == cardOff
                ? detection == DetectionResult.HAS_HIGHLIGHT ? DocumentHint.HAS_LIGHTINGS
                : detection == DetectionResult.IS_DARK ? DocumentHint.TOO_DARK
                : detection == DetectionResult.IS_BLUR ? DocumentHint.BLURRED
                : DocumentHint.REQUEST_POSITION_ADJUSTMENT
                : DocumentHint.GONE;

        CaptureFragment hintFragment = (CaptureFragment) this.view;
        // The fragment's single TextUpdater2 is reused like the frame updater, so if several posts
        // queue up, only the last hint shows.
        TextUpdater2 hintTask = hintFragment.cameraState;
        hintTask.textView = hintFragment.hintView;
        hintTask.state = hint;
        Activity hintActivity = hintFragment.getActivity();
        if (hintActivity != null) {
            hintActivity.runOnUiThread(hintTask);
        }

        // Phase ordinal 6 finishes the capture and reports ResultCode.OK, 4 opens a verification
        // session, 3 shows a progress dialog and advances the chip step, and 2 runs frame
        // analysis. Any other phase skips all four.
        int phaseOrdinal = state.phase.ordinal();
        if (phaseOrdinal != 2) {
            if (phaseOrdinal != 3) {
                if (phaseOrdinal != 4) {
                    if (phaseOrdinal == 6) {
                        CaptureFragment fragment = (CaptureFragment) this.view;
                        CaptureFinishedTask task = new CaptureFinishedTask(fragment);
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(task);
                        }
                        // Runs right after the post, without waiting for the finished task to run
                        // on the UI thread.
                        this.flow.onError(ResultCode.OK);
                    }
                } else {
                    FlowCoordinator localFlowCoordinator = (FlowCoordinator) this.dependencies.flowCoordinator;
                    ViewMarker remoteVerificationClient = localFlowCoordinator.api;
                    ExecutorService executor = localFlowCoordinator.workScheduler;
                    ExecutorService timeout = localFlowCoordinator.resultScheduler;
                    ((VerificationService) remoteVerificationClient).createSession(executor, timeout).subscribe(new VerificationResultCallback(localFlowCoordinator));
                }
            } else {
                CaptureFragment fragment = (CaptureFragment) this.view;
                FragmentUiUtils.runOnUiIfAttached(fragment, new ProgressDialogPresenter((ChipCaptureFragment) fragment));
                ((ChipFlowController) this.dependencies.flowController).advanceChipStep();
            }
        } else {
            // A margin is computed only for an enabled residence-card capture that is in
            // CAPTURE_DURING and actively capturing. Otherwise no TopMarginRunnable is posted.
            CameraStateMonitor chipVerificationController = this.dependencies.sessionOwner;
            EkycSessionState ownerState = ((SessionStateHolder) chipVerificationController.stateSource).state;
            boolean checkMargin;
            if (ownerState.optionEnabled && ownerState.documentType == DocumentType.RESIDENCE_CARD) {
                ChipReadingStep capturePhase = (ChipReadingStep) ownerState.currentState();
                // Throws NullPointerException if currentState returned null.
                capturePhase.getClass();
                checkMargin = capturePhase == ChipReadingStep.CAPTURE_DURING && ownerState.resultHolder.isUpdateCardFrameHeight();
            } else {
                checkMargin = false;
            }

            Integer integer;
            if (checkMargin) {
                chipVerificationController.logger.getClass();
                CropRegion cardInsetProvider = chipVerificationController.config.region();
                // An empty crop region yields no margin.
                if (cardInsetProvider.isEmpty()) {
                    chipVerificationController.logger.getClass();
                    integer = null;
                } else {
                    chipVerificationController.logger.getClass();
                    int bottom = cardInsetProvider.end;
                    int top = cardInsetProvider.start;
                    chipVerificationController.logger.getClass();
                    // only a band of at least 20 pixels yields a margin
                    if (bottom - top >= 20) {
                        // For example, start 100 and end 130 give a 30 pixel band, so a margin is
                        // drawn from nextIntInRange(100, 130); start 100 and end 115 give 15 and
                        // no margin.
                        int margin = chipVerificationController.api.nextIntInRange(top, bottom);
                        chipVerificationController.logger.getClass();
                        integer = margin;
                    } else {
                        chipVerificationController.logger.getClass();
                        integer = null;
                    }
                }
            } else {
                integer = null;
            }

            if (integer != null) {
                EmptyMarker2 target = this.view;
                int marginValue = integer;
                CaptureFragment captureFragment = (CaptureFragment) target;
                TopMarginRunnable task = new TopMarginRunnable((ChipCaptureFragment) captureFragment, marginValue);
                Activity activity = captureFragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(task);
                }
            }

            ChipImageProcessor cardImageProcessor = this.dependencies.imageProcessor;
            // The frame is converted and cropped only while a card is being detected.
            if (((ChipVerificationController) cardImageProcessor.stateSource).state.resultHolder.isDetectingCard()) {
                BitmapProcessor bitmapProcessor = cardImageProcessor.bitmapProcessor;
                RotatedBitmapHolder rotatedBitmapHolder = bitmapProcessor.yuvToRgb(byteCursor);
                // The converted bitmap is passed to retain before any crop or scale is taken from
                // it.
                bitmapProcessor.retain(rotatedBitmapHolder);
                GeometryInfo geometryInfo = cardImageProcessor.geometrySource.get();
                // The ratio of bitmap width to preview width maps card bounds from preview to
                // bitmap pixels; a 1920 pixel bitmap over a 960 pixel preview gives 2.0.
                float cropScale = rotatedBitmapHolder.bitmap.getWidth() / (geometryInfo.previewWidth * 1.0F);
                BoundingBox bounds = geometryInfo.cardBounds;
                // Without card bounds nothing is cropped, and the Candidate keeps its values from
                // an earlier frame.
                if (bounds != null) {
                    RotatedBitmapHolder cropped = cardImageProcessor.bitmapProcessor.crop(rotatedBitmapHolder, cropScale, bounds);
                    cardImageProcessor.imageStore.drawFrame(cropped);
                    cardImageProcessor.progress.getTimeoutSeconds();
                    // Scales the crop to a 300 pixel wide preview; a 1200 pixel crop gives 0.25.
                    float previewScale = 300 / (cropped.bitmap.getWidth() * 1.0F);
                    RotatedBitmapHolder scaled = cardImageProcessor.bitmapProcessor.scale(cropped, previewScale);
                    EventChannels preview = cardImageProcessor.imageStore.frameSet;
                    Bitmap scaledBitmap = scaled.bitmap;
                    preview.onClick.setBitmap(scaledBitmap, 0);
                    ConfigHolder2 resultHolder = cardImageProcessor.resultHolder;
                    BoundingBox cardBounds = geometryInfo.cardBounds;
                    BoundingBox guideBounds = geometryInfo.guideBounds;
                    // The Candidate takes the crop, the preview, the card and guide bounds, and
                    // both scale factors, all from this frame.
                    Candidate captureResult = resultHolder.config;
                    captureResult.primary = cropped;
                    captureResult.secondary = scaled;
                    captureResult.bounds = cardBounds;
                    captureResult.expandedBounds = guideBounds;
                    captureResult.zoomX = cropScale;
                    captureResult.zoomY = previewScale;
                }
            }

            ChipSessionComponents backSideAnalyzer = this.dependencies.backSideAnalyzer;
            // The BACK side is checked against the analyzer's Candidate with the value 300. The
            // result becomes the capture flow's detection status, which the state machine below
            // reads this frame and the hint reads next frame.
            if (((ChipVerificationController) backSideAnalyzer.logger).state.resultHolder.isDetectingCard()) {
                CaptureSide captureSide = CaptureSide.BACK;
                Candidate captureResult = backSideAnalyzer.engine.config;
                Sentinel detector = backSideAnalyzer.session;
                backSideAnalyzer.reader.getTimeoutSeconds();
                DetectionResult detected = ((CardImageChecker) detector).detectBySide(captureSide, captureResult, 300);
                ((ChipVerificationController) backSideAnalyzer.logger).state.resultHolder.updateDetectionStatus(detected);
            }

            DocumentValidator localCaptureTracker = this.dependencies.contextBinding;
            // The listener renders a frame on every call while the state stays SUCCESS.
            if (((ChipVerificationController) localCaptureTracker.stateSource).state.resultHolder.cardCaptureState == ScanState.SUCCESS) {
                localCaptureTracker.listener.renderFrame();
            }

            CaptureImageHandler documentEventHandler = this.dependencies.eventDispatcher;
            CardCaptureFlow cardCaptureFlow = ((ChipVerificationController) documentEventHandler.stateSource).state.resultHolder;
            documentEventHandler.ticker.getMaxRetries();
            EkycSessionState dispatchState = ((SessionStateHolder) documentEventHandler.stateSource).state;
            // The status code and the chip info together pick which event family is tracked below.
            StatusCode statusCode = dispatchState.reader;
            DocumentRawResult documentRawResult = dispatchState.chipInfo;
            // Ordinal 4 tracks the guide-start event once, and 10 handles success. Ordinal
            // 7 waits for the card to appear; 8 waits for it to settle.
            // Other states step on.
            int dispatchOrdinal = cardCaptureFlow.cardCaptureState.ordinal();
            if (dispatchOrdinal != 4) {
                if (dispatchOrdinal != 10) {
                    if (dispatchOrdinal != 7) {
                        if (dispatchOrdinal == 8) {
                            // In this state a lost card goes back to CARD_OFF, and a stable
                            // counter of at least 3 promotes it to CARD_STABLE; a counter of 2
                            // leaves the state as it is.
                            if (!cardCaptureFlow.isDetectionSuccess()) {
                                cardCaptureFlow.cardCaptureState = cardOff;
                            } else if (cardCaptureFlow.stableCounter >= 3) {
                                cardCaptureFlow.cardCaptureState = ScanState.CARD_STABLE;
                            }
                        } else {
                            // Every other state steps on once per frame (the waiting states 2 and
                            // 5 stay until CardFrameHandler moves them), as in the document flow.
                            cardCaptureFlow.advance();
                        }
                    } else if (cardCaptureFlow.isDetectionSuccess()) {
                        cardCaptureFlow.cardCaptureState = ScanState.CARD_ON;
                        // isViewReady is cleared before tracking, so the first-detection event
                        // fires once until something sets the flag again.
                        if (cardCaptureFlow.isViewReady) {
                            cardCaptureFlow.isViewReady = false;
                            ResultTarget tracker = documentEventHandler.tracker;
                            EventCode eventCode;
                            // The event is picked from the status ordinal when there is no chip
                            // info; unverified chip info maps only ordinals 0 and 2. Verified chip
                            // info or a null status tracks nothing. The success and guide-start
                            // branches repeat this same mapping, so any change must be made in all
                            // three places.
                            if (documentRawResult == null && statusCode != null) {
                                int codeOrdinal = statusCode.ordinal();
                                if (codeOrdinal == 0) {
                                    eventCode = EventCode.EVENT_CHIP_HE1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_FIRST_DETECTION;
                                } else if (codeOrdinal == 1) {
                                    eventCode = EventCode.EVENT_CHIP_HE2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_FIRST_DETECTION;
                                } else if (codeOrdinal == 2) {
                                    eventCode = EventCode.EVENT_CHIP_TO1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_FIRST_DETECTION;
                                } else if (codeOrdinal == 3) {
                                    eventCode = EventCode.EVENT_CHIP_CH1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_FIRST_DETECTION;
                                } else if (codeOrdinal == 4) {
                                    eventCode = EventCode.EVENT_CHIP_TO2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_FIRST_DETECTION;
                                } else {
                                    eventCode = null;
                                }
                            } else if (documentRawResult != null && !documentRawResult.verified && statusCode != null) {
                                int codeOrdinal = statusCode.ordinal();
                                if (codeOrdinal == 0) {
                                    eventCode = EventCode.EVENT_CHIP_HE3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_FIRST_DETECTION;
                                } else if (codeOrdinal == 2) {
                                    eventCode = EventCode.EVENT_CHIP_TO3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_FIRST_DETECTION;
                                } else {
                                    eventCode = null;
                                }
                            } else {
                                eventCode = null;
                            }
                            if (eventCode != null) {
                                ResultPair3 event = EventResultFactory.create(eventCode, null);
                                ((EventTracker) tracker).track(event);
                            }
                        }
                    }
                } else {
                    CaptureSide captureSide = CaptureSide.BACK;
                    // The first success frame for the back side triggers feedback, records the
                    // time and tracks the event. Later frames do nothing until the timing expires.
                    // Then the timestamp is dropped and the flow moves on.
                    if (!documentEventHandler.timings.timestamps.containsKey(captureSide)) {
                        ((VibrationHelper) documentEventHandler.feedback).vibrate();
                        LogSink tmpLogSink = documentEventHandler.timings;
                        tmpLogSink.clock.getClass();
                        // The timestamp is keyed by side, so the BACK entry's presence alone
                        // decides whether this is the first success frame.
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        tmpLogSink.timestamps.put(captureSide, elapsedRealtime);
                        ResultTarget tracker = documentEventHandler.tracker;
                        EventCode eventCode;
                        if (documentRawResult == null && statusCode != null) {
                            int codeOrdinal = statusCode.ordinal();
                            if (codeOrdinal == 0) {
                                eventCode = EventCode.EVENT_CHIP_HE1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_SUCCESS;
                            } else if (codeOrdinal == 1) {
                                eventCode = EventCode.EVENT_CHIP_HE2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_SUCCESS;
                            } else if (codeOrdinal == 2) {
                                eventCode = EventCode.EVENT_CHIP_TO1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_SUCCESS;
                            } else if (codeOrdinal == 3) {
                                eventCode = EventCode.EVENT_CHIP_CH1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_SUCCESS;
                            } else if (codeOrdinal == 4) {
                                eventCode = EventCode.EVENT_CHIP_TO2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_SUCCESS;
                            } else {
                                eventCode = null;
                            }
                        } else if (documentRawResult != null && !documentRawResult.verified && statusCode != null) {
                            int codeOrdinal = statusCode.ordinal();
                            if (codeOrdinal == 0) {
                                eventCode = EventCode.EVENT_CHIP_HE3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_SUCCESS;
                            } else if (codeOrdinal == 2) {
                                eventCode = EventCode.EVENT_CHIP_TO3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_SUCCESS;
                            } else {
                                eventCode = null;
                            }
                        } else {
                            eventCode = null;
                        }
                        if (eventCode != null) {
                            ResultPair3 event = EventResultFactory.create(eventCode, null);
                            ((EventTracker) tracker).track(event);
                        }
                    } else if (documentEventHandler.timings.isElapsed(captureSide)) {
                        documentEventHandler.timings.timestamps.remove(captureSide);
                        // Moves SUCCESS on to SEND_IMAGE (as the document flow's cleanup does), so
                        // the upload below runs; a reset here would restart the capture instead.
                        ((ChipVerificationController) documentEventHandler.stateSource).state.resultHolder.advance();
                    }
                }
            } else {
                // This branch tracks the guide-start event whenever it runs; it fires only once
                // because the advance below leaves this state.
                ResultTarget tracker = documentEventHandler.tracker;
                EventCode eventCode;
                if (documentRawResult == null && statusCode != null) {
                    int codeOrdinal = statusCode.ordinal();
                    if (codeOrdinal == 0) {
                        eventCode = EventCode.EVENT_CHIP_HE1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_GUIDE_START;
                    } else if (codeOrdinal == 1) {
                        eventCode = EventCode.EVENT_CHIP_HE2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_GUIDE_START;
                    } else if (codeOrdinal == 2) {
                        eventCode = EventCode.EVENT_CHIP_TO1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_GUIDE_START;
                    } else if (codeOrdinal == 3) {
                        eventCode = EventCode.EVENT_CHIP_CH1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_GUIDE_START;
                    } else if (codeOrdinal == 4) {
                        eventCode = EventCode.EVENT_CHIP_TO2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_GUIDE_START;
                    } else {
                        eventCode = null;
                    }
                } else if (documentRawResult != null && !documentRawResult.verified && statusCode != null) {
                    int codeOrdinal = statusCode.ordinal();
                    if (codeOrdinal == 0) {
                        eventCode = EventCode.EVENT_CHIP_HE3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_GUIDE_START;
                    } else if (codeOrdinal == 2) {
                        eventCode = EventCode.EVENT_CHIP_TO3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_GUIDE_START;
                    } else {
                        eventCode = null;
                    }
                } else {
                    eventCode = null;
                }
                if (eventCode != null) {
                    ResultPair3 event = EventResultFactory.create(eventCode, null);
                    ((EventTracker) tracker).track(event);
                }
                // The guide is shown once: SHOW_TOAST moves on to waiting for the label to fade.
                cardCaptureFlow.advance();
            }

            BackSideUploader backSideHandler = (BackSideUploader) this.dependencies.backSideUploader;
            // lastStep is set to CONNECTING before the upload task is created. The bitmap sent is
            // the latest back image from the image source.
            if (((ChipVerificationController) backSideHandler.controller).state.resultHolder.isSendImage()) {
                // Takes the bitmap that the analysis above set on the image store's preview
                // holder.
                RotatedBitmapHolder backBitmap = backSideHandler.imageSource.frameSet.onClick;
                ((ChipVerificationController) backSideHandler.controller).state.lastStep = ConnectionState.CONNECTING;
                VerificationService verificationService = backSideHandler.service;
                DocumentSide documentSide = DocumentSide.BACK;
                TimeoutWatcher executor = backSideHandler.executor;
                TimeoutWatcher timeout = backSideHandler.timeout;
                ((VerificationService) verificationService).createUploadTask(documentSide, backBitmap, executor, timeout).onResult(new ResultCallback6(backSideHandler));
            }
        }

        // Fetched again because the analysis above may have changed the session state.
        EkycSessionState latestState = this.dependencies.sessionProvider.get();
        boolean vibrate;
        if (latestState.documentType == DocumentType.RESIDENCE_CARD) {
            int latestPhaseOrdinal = latestState.phase.ordinal();
            // For example, a residence card in phase ordinal 3 with chip reading step ordinal 9
            // vibrates; any other document type never does.
            if (latestPhaseOrdinal != 2 && latestPhaseOrdinal != 3 && latestPhaseOrdinal != 4 && latestPhaseOrdinal != 5 && latestPhaseOrdinal != 6) {
                latestState.logger.getClass();
                vibrate = false;
            } else {
                int captureOrdinal = ((ChipReadingStep) latestState.currentState()).ordinal();
                if (captureOrdinal == 9 || captureOrdinal == 10) {
                    vibrate = true;
                } else {
                    latestState.logger.getClass();
                    vibrate = false;
                }
            }
        } else {
            vibrate = false;
        }

        if (vibrate) {
            this.dependencies.vibration.vibrate();
        }

        // Throws NullPointerException if the view was cleared while the frame was being handled.
        this.view.getClass();
        Camera2Controller camera2Controller = (Camera2Controller) ((CaptureFragment) this.view).cameraController;
        synchronized (camera2Controller) {
            camera2Controller.running = false;
        }
    }

    @Override
    public void onComplete(CameraError2 error) {
        Logger holder = this.debugLogger;
        // The strings built here are discarded; only the tracker call below records anything.
        Objects.toString(error);
        holder.getClass();
        ResultTarget tracker = this.logger;
        String name = error.name();
        ((EventTracker) tracker).trackError(name, "");
        ChipErrorKind chipErrorKind = ChipErrorKind.MAINTENANCE;
        int ordinal = error.ordinal();
        showError(ordinal != 0 && ordinal != 1 && ordinal != 2 ? ChipErrorKind.ERROR
                : ChipErrorKind.UNSUPPORTED_DEVICE_ERROR);
    }

    @Override
    public void onProgress(CameraError2 error, int nativeError) {
        Logger holder = this.debugLogger;
        Objects.toString(error);
        holder.getClass();
        ResultTarget tracker = this.logger;
        String name = error.name();
        String detail = "nativeErrorCode: " + nativeError;
        ((EventTracker) tracker).trackError(name, detail);
        showError(ChipErrorKind.ERROR);
    }

    @Override
    public void onFailure(CameraError2 error, Throwable throwable) {
        Logger holder = this.debugLogger;
        Objects.toString(error);
        Objects.toString(throwable);
        holder.getClass();
        ResultTarget tracker = this.logger;
        String name = error.name();
        ((EventTracker) tracker).trackError(name, throwable);
        showError(ChipErrorKind.ERROR);
    }

    /**
     * Does nothing unless the session can restart. Otherwise it resets the capture state, closes
     * the camera, and tells the flow to go back to the CAPTURE step with the same state snapshot.
     */
    public void startCapture() {
        EkycSessionState ekycSessionState = this.dependencies.sessionProvider.get();
        if (ekycSessionState.canRestart()) {
            ((ChipVerificationController) this.dependencies.captureStore.source).state.resultHolder.reset();
            ((Camera2Controller) ((CaptureFragment) this.view).cameraController).closeCamera();
            this.flow.onCardRemoved(ChipVerificationStep.CAPTURE, ekycSessionState);
        }
    }

    /**
     * The error code is recorded before the dialog is posted. The dialog store is then marked
     * completed straight after the post call, whatever that call did.
     */
    public final void showError(ChipErrorKind chipErrorKind) {
        this.dependencies.errorCodeRecorder.record(chipErrorKind.code);
        CaptureFragment fragment = (CaptureFragment) this.view;
        FragmentUiUtils.runOnUiIfAttached(fragment, new ChipFatalDialogPresenter((ChipCaptureFragment) fragment, chipErrorKind));
        ((SessionStateHolder) fragment.presenter.dependencies.dialogStore.source).markCompleted();
    }
}
