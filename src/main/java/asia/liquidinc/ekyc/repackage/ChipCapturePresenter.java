package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipDialogKind;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorKind;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameConfig;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentGuideLabel;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentHint;

import java.util.Objects;

/**
 * Presenter for the chip-flow capture screen. Each camera frame goes through onResult, which
 * updates the guide UI, drives the back-side scan state and starts uploads. Camera errors arrive
 * through the other three callbacks and always end in an error dialog.
 */
public class ChipCapturePresenter implements ResultCallback9, ResultCallback10 {
    public final StatusChecker sessionController;
    public final ChipCaptureDependencies dependencies;
    /**
     * Bound to the chip verification step when the presenter is created.
     */
    public ExecutorService chipType = ProcessorCache.forStep(VerificationStep.chip);
    /**
     * view and flow are not set by the constructor. They must be assigned before onResult or
     * startCapture runs, since both dereference them.
     */
    public EmptyMarker2 view;
    public EventSink logger;
    public CardReaderListener flow;
    public Logger log = ClientFactory.createLogger();

    public ChipCapturePresenter(StatusChecker sessionController, ChipCaptureDependencies dependencies, EventSink logger) {
        this.sessionController = sessionController;
        this.dependencies = dependencies;
        this.logger = logger;
    }

    @Override
    public void onResult(ByteCursor byteCursor) {
        // The controller's running flag stays true for the whole frame handling and is cleared
        // only at the end of this method. Both writes lock on the controller.
        Camera2Controller controller = (Camera2Controller) ((ChipCaptureFragment) this.view).cameraController;
        synchronized (controller) {
            controller.running = true;
        }

        // This snapshot drives the UI updates and the phase dispatch below. Vibration re-reads the
        // state later because the dispatch can change it.
        EkycSessionState state = this.dependencies.sessionProvider.get();
        DocumentFrameConfig frameConfig = DocumentFrameConfig.DRIVER_LICENSE_FRONT;
        DocumentFrameConfig nextFrameConfig;
        // Only SHOW_TOAST switches the frame to the residence-card back side. Any other state
        // leaves the current frame config untouched.
        if (state.resultHolder.state == ScanState.SHOW_TOAST) {
            nextFrameConfig = DocumentFrameConfig.CHIP_RESIDENCE_CARD_BACKSIDE;
        } else {
            nextFrameConfig = null;
        }

        if (nextFrameConfig != null) {
            ChipCaptureFragment fragment = (ChipCaptureFragment) this.view;
            FrameConfigTask task = new FrameConfigTask(fragment, nextFrameConfig);
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(task);
            }
        }

        ScreenState screenState = ScreenState.FRONT_OFF;
        // ScanState ordinals 4, 7, 8 and 10 select the back side toggle state
        int screenOrdinal = state.resultHolder.state.ordinal();
        ScreenState nextScreenState;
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

        // The fragment's single ScreenStateTask is refilled and reposted. If several frames post
        // before it runs, only the last values are shown. Title, subtitle and callback are cleared
        // each time.
        if (nextScreenState != null) {
            ChipCaptureFragment fragment = (ChipCaptureFragment) this.view;
            ScreenStateTask task = fragment.screenStateTask;
            task.view = fragment.screenStateView;
            task.title = null;
            task.subtitle = null;
            task.screenState = nextScreenState;
            task.onFinished = null;
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(task);
            }
        }

        DocumentGuideLabel guideLabel = DocumentGuideLabel.DRIVER_LICENSE_FRONT;
        DocumentGuideLabel nextGuideLabel;
        if (state.resultHolder.state == ScanState.SHOW_TOAST) {
            nextGuideLabel = DocumentGuideLabel.RESIDENCE_CARD_BACK;
        } else {
            nextGuideLabel = null;
        }

        if (nextGuideLabel != null) {
            ChipCaptureFragment fragment = (ChipCaptureFragment) this.view;
            // The label is posted only while the scan state is SHOW_TOAST. The task is wrapped
            // with the activity and given 4000 ms.
            GuideLabelTask task = new GuideLabelTask(fragment, nextGuideLabel, 4000L);
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new ActivityCallRunnable(task, activity));
            }
        }

        // The overlay takes left, top, right and bottom, so x, y, width and height are converted.
        // For example, x 40 with width 200 gives right 240.
        BoundingBox boundingBox = this.dependencies.detectionHolder.store.get().bounds;
        if (boundingBox != null) {
            int left = boundingBox.left;
            int top = boundingBox.top;
            int width = boundingBox.width;
            int height = boundingBox.height;
            if (state.resultHolder.shouldShowOverlay()) {
                ChipCaptureFragment fragment = (ChipCaptureFragment) this.view;
                OverlayTask task = new OverlayTask(fragment, left, top, left + width, top + height);
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(task);
                }
            }
        }

        ErrorInfo2 errorInfo = state.frontImage;
        // A pending, unconsumed front-side error shows a chip dialog when ChipDialogKind maps the
        // state. Otherwise it shows an error dialog carrying its code and message. Either way, the
        // dialog store is marked completed after the post.
        if (errorInfo != null && !errorInfo.consumed) {
            ChipDialogKind dialogKind = ChipDialogKind.from(state);
            if (dialogKind != null) {
                ChipCaptureFragment fragment = (ChipCaptureFragment) this.view;
                // The chip dialog is posted 50 ms late; the error dialog below is posted without
                // delay.
                UiThreadHelper.post(fragment, new ChipDialogTask(fragment, dialogKind), 50);
                ((ChipVerificationController) fragment.presenter.dependencies.dialogStore.source).markCompleted();
            } else {
                ChipErrorKind chipErrorKind = ChipErrorKind.from(state);
                String errorCode = errorInfo.errorCode;
                String errorMessage = errorInfo.errorMessage;
                chipErrorKind.errorCode = errorCode;
                chipErrorKind.errorMessage = errorMessage;
                ChipCaptureFragment fragment = (ChipCaptureFragment) this.view;
                UiThreadHelper.post(fragment, new ChipFatalDialogPresenter(fragment, chipErrorKind));
                ((ChipVerificationController) fragment.presenter.dependencies.dialogStore.source).markCompleted();
            }
        }

        DocumentHint defaultHint = DocumentHint.REQUEST_POSITION_ADJUSTMENT;
        CaptureFlow captureFlow = state.resultHolder;
        ScanState currentScan = captureFlow.state;
        DetectionResult detection = captureFlow.detection;
        ScanState cardOff = ScanState.CARD_OFF;
        // Only CARD_OFF gets a detection-specific hint, checked in order: highlight, then dark,
        // then blur. Every other scan state hides the hint.
        DocumentHint hint = currentScan == cardOff
                ? detection == DetectionResult.HAS_HIGHLIGHT ? DocumentHint.HAS_LIGHTINGS
                : detection == DetectionResult.IS_DARK ? DocumentHint.TOO_DARK
                : detection == DetectionResult.IS_BLUR ? DocumentHint.BLURRED
                : DocumentHint.REQUEST_POSITION_ADJUSTMENT
                : DocumentHint.GONE;

        ChipCaptureFragment hintFragment = (ChipCaptureFragment) this.view;
        // This uses the same reuse as the screen-state task: one HintTask instance whose hint is
        // overwritten each frame.
        TextUpdater2 hintTask = hintFragment.cameraState;
        hintTask.textView = hintFragment.hintView;
        hintTask.state = hint;
        Activity hintActivity = hintFragment.getActivity();
        if (hintActivity != null) {
            hintActivity.runOnUiThread(hintTask);
        }

        // Phase ordinal 2 runs frame analysis, 3 shows progress and advances the chip step, and 4
        // starts the remote session task. Ordinal 6 finishes capture and reports OK to the flow.
        // Other phases do nothing here.
        int phaseOrdinal = state.phase.ordinal();
        if (phaseOrdinal != 2) {
            if (phaseOrdinal != 3) {
                if (phaseOrdinal != 4) {
                    if (phaseOrdinal == 6) {
                        ChipCaptureFragment fragment = (ChipCaptureFragment) this.view;
                        CaptureFinishedTask task = new CaptureFinishedTask(fragment);
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(task);
                        }
                        // This runs right after posting, not after the finished task has executed
                        // on the UI thread.
                        this.flow.onError(ResultCode.OK);
                    }
                } else {
                    FlowCoordinator localFlowCoordinator = (FlowCoordinator) this.dependencies.flowCoordinator;
                    VerificationService remoteVerificationClient = localFlowCoordinator.controller;
                    ExecutorService executor = localFlowCoordinator.executor;
                    ExecutorService timeout = localFlowCoordinator.timeout;
                    ((RemoteVerificationClient) remoteVerificationClient).createSessionTask(executor, timeout).subscribe(new VerificationResultCallback(localFlowCoordinator));
                }
            } else {
                ChipCaptureFragment fragment = (ChipCaptureFragment) this.view;
                UiThreadHelper.post(fragment, new ProgressDialogPresenter(fragment));
                ((ChipFlowController) this.dependencies.flowController).advanceChipStep();
            }
        } else {
            // A margin is computed only for an enabled residence-card capture that is in
            // CAPTURE_DURING and actively capturing. Otherwise no MarginTask is posted.
            ChipVerificationController chipVerificationController = (ChipVerificationController) this.dependencies.sessionOwner;
            EkycSessionState ownerState = ((ChipVerificationController) chipVerificationController.stateSource).state;
            boolean checkMargin;
            if (ownerState.captureEnabled && ownerState.documentType == DocumentType.RESIDENCE_CARD) {
                ChipReadingStep capturePhase = (ChipReadingStep) ownerState.currentState();
                capturePhase.getClass();
                checkMargin = capturePhase == ChipReadingStep.CAPTURE_DURING && ownerState.resultHolder.isCapturing();
            } else {
                checkMargin = false;
            }

            Integer integer;
            if (checkMargin) {
                chipVerificationController.logger.getClass();
                QRCodeConstraintProvider cardInsetProvider = chipVerificationController.config.get();
                if (cardInsetProvider.isEmpty()) {
                    chipVerificationController.logger.getClass();
                    integer = null;
                } else {
                    chipVerificationController.logger.getClass();
                    // With top 100 and bottom 130 the band is 30, so a margin is computed. With
                    // bottom 115 the band is 15 and there is no margin.
                    int bottom = cardInsetProvider.bottom;
                    int top = cardInsetProvider.top;
                    chipVerificationController.logger.getClass();
                    // only a band of at least 20 pixels yields a margin
                    if (bottom - top >= 20) {
                        int margin = chipVerificationController.api.computeMargin(top, bottom);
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
                ChipCaptureFragment captureFragment = (ChipCaptureFragment) target;
                MarginTask task = new MarginTask(captureFragment, marginValue);
                Activity activity = captureFragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(task);
                }
            }

            ChipImageProcessor cardImageProcessor = this.dependencies.imageProcessor;
            // Cropping, preview and result storage run only while the flow is analyzing, and only
            // when card bounds exist.
            if (((ChipVerificationController) cardImageProcessor.stateSource).state.resultHolder.isAnalyzing()) {
                BitmapProcessor bitmapProcessor = cardImageProcessor.bitmapProcessor;
                RotatedBitmapHolder rotatedBitmapHolder = bitmapProcessor.yuvToRgb(byteCursor);
                bitmapProcessor.normalizeRotation(rotatedBitmapHolder);
                GeometryInfo geometryInfo = cardImageProcessor.geometrySource.get();
                // This maps preview coordinates to bitmap pixels. A 1920-pixel bitmap over a
                // 960-pixel preview gives 2.0, so the bounds are doubled.
                float cropScale = rotatedBitmapHolder.bitmap.getWidth() / (geometryInfo.previewWidth * 1.0F);
                BoundingBox bounds = geometryInfo.cardBounds;
                if (bounds != null) {
                    RotatedBitmapHolder cropped = cardImageProcessor.bitmapProcessor.crop(rotatedBitmapHolder, cropScale, bounds);
                    cardImageProcessor.imageStore.store(cropped);
                    cardImageProcessor.progress.advance();
                    // This scales the crop to 300 pixels wide; a 1200-pixel crop gives 0.25.
                    float previewScale = 300 / (cropped.bitmap.getWidth() * 1.0F);
                    RotatedBitmapHolder scaled = cardImageProcessor.bitmapProcessor.scale(cropped, previewScale);
                    PreviewHolder preview = cardImageProcessor.imageStore.preview;
                    Bitmap scaledBitmap = scaled.bitmap;
                    preview.bitmapView.setBitmap(scaledBitmap, 0);
                    CaptureResultHolder resultHolder = cardImageProcessor.resultHolder;
                    BoundingBox cardBounds = geometryInfo.cardBounds;
                    BoundingBox guideBounds = geometryInfo.guideBounds;
                    // The result keeps both images, both boxes and both scales together. The crop
                    // was already stored in imageStore above.
                    CaptureResult captureResult = resultHolder.result;
                    captureResult.cropped = cropped;
                    captureResult.scaled = scaled;
                    captureResult.cardBounds = cardBounds;
                    captureResult.guideBounds = guideBounds;
                    captureResult.cropScale = cropScale;
                    captureResult.previewScale = previewScale;
                }
            }

            BackSideAnalyzer backSideAnalyzer = this.dependencies.backSideAnalyzer;
            if (((ChipVerificationController) backSideAnalyzer.stateSource).state.resultHolder.isAnalyzing()) {
                CaptureSide captureSide = CaptureSide.BACK;
                CaptureResult captureResult = backSideAnalyzer.resultHolder.result;
                CardDetector detector = backSideAnalyzer.detector;
                // Progress advances before detection runs. The detection is applied to the flow
                // before the success check and the event dispatch below read it.
                backSideAnalyzer.progress.advance();
                DetectionResult detected = ((CardDetectorImpl) detector).detect(captureSide, captureResult, 300);
                ((ChipVerificationController) backSideAnalyzer.stateSource).state.resultHolder.applyDetection(detected);
            }

            ResultReporter localCaptureTracker = this.dependencies.contextBinding;
            // This fires on every frame while the state is SUCCESS, not only on the transition.
            if (((ChipVerificationController) localCaptureTracker.stateSource).state.resultHolder.state == ScanState.SUCCESS) {
                localCaptureTracker.listener.onCaptureSucceeded();
            }

            ChipEventDispatcher documentEventHandler = (ChipEventDispatcher) this.dependencies.eventDispatcher;
            CaptureFlow cardCaptureFlow = ((ChipVerificationController) documentEventHandler.stateSource).state.resultHolder;
            // The ticker advances before the status code and raw result are read.
            documentEventHandler.ticker.tick();
            EkycSessionState dispatchState = ((ChipVerificationController) documentEventHandler.stateSource).state;
            StatusCode statusCode = dispatchState.reader;
            DocumentRawResult documentRawResult = dispatchState.chipInfo;
            // Ordinal 4 tracks a guide-start event on each frame, and 10 handles success. Ordinal
            // 7 waits for the card to appear; 8 waits for it to settle.
            int dispatchOrdinal = cardCaptureFlow.state.ordinal();
            if (dispatchOrdinal != 4) {
                if (dispatchOrdinal != 10) {
                    if (dispatchOrdinal != 7) {
                        if (dispatchOrdinal == 8) {
                            // Losing the card returns the flow to CARD_OFF. Three or more stable
                            // frames promote it to CARD_STABLE. Otherwise the state is kept for
                            // the next frame.
                            if (!cardCaptureFlow.isCardPresent()) {
                                cardCaptureFlow.state = cardOff;
                            } else if (cardCaptureFlow.stableFrames >= 3) {
                                cardCaptureFlow.state = ScanState.CARD_STABLE;
                            }
                        }
                    } else if (cardCaptureFlow.isCardPresent()) {
                        cardCaptureFlow.state = ScanState.CARD_ON;
                        // The first-detection event fires only once until firstDetection is set
                        // again, even if the card is removed and placed again.
                        if (cardCaptureFlow.firstDetection) {
                            cardCaptureFlow.firstDetection = false;
                            EventSink tracker = (EventSink) documentEventHandler.callback;
                            ChipEvent eventCode;
                            // The event choice is the same in all three branches. Without a raw
                            // result, status ordinals 0 to 4 each have an event. With an
                            // unfinished raw result, only 0 and 2 do. A null status code or a
                            // finished raw result tracks nothing.
                            if (documentRawResult == null && statusCode != null) {
                                int codeOrdinal = statusCode.ordinal();
                                if (codeOrdinal == 0) {
                                    eventCode = ChipEvent.EVENT_CHIP_HE1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_FIRST_DETECTION;
                                } else if (codeOrdinal == 1) {
                                    eventCode = ChipEvent.EVENT_CHIP_HE2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_FIRST_DETECTION;
                                } else if (codeOrdinal == 2) {
                                    eventCode = ChipEvent.EVENT_CHIP_TO1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_FIRST_DETECTION;
                                } else if (codeOrdinal == 3) {
                                    eventCode = ChipEvent.EVENT_CHIP_CH1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_FIRST_DETECTION;
                                } else if (codeOrdinal == 4) {
                                    eventCode = ChipEvent.EVENT_CHIP_TO2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_FIRST_DETECTION;
                                } else {
                                    eventCode = null;
                                }
                            } else if (documentRawResult != null && !documentRawResult.verified && statusCode != null) {
                                int codeOrdinal = statusCode.ordinal();
                                if (codeOrdinal == 0) {
                                    eventCode = ChipEvent.EVENT_CHIP_HE3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_FIRST_DETECTION;
                                } else if (codeOrdinal == 2) {
                                    eventCode = ChipEvent.EVENT_CHIP_TO3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_FIRST_DETECTION;
                                } else {
                                    eventCode = null;
                                }
                            } else {
                                eventCode = null;
                            }
                            if (eventCode != null) {
                                ResultPair3 event = EventResultFactory.create(eventCode, null);
                                ((EventSink) tracker).track(event);
                            }
                        }
                    }
                } else {
                    CaptureSide captureSide = CaptureSide.BACK;
                    // The first success frame for the back side triggers feedback, records the
                    // time and tracks the event. Later frames do nothing until the timing expires.
                    // Then the timestamp is dropped and the flow is reset.
                    if (!documentEventHandler.timings.timestamps.containsKey(captureSide)) {
                        ((SuccessFeedback) documentEventHandler.feedback).trigger();
                        LogSink tmpLogSink = documentEventHandler.timings;
                        tmpLogSink.clock.getClass();
                        // elapsedRealtime is monotonic, so wall-clock changes do not shift the
                        // expiry check.
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        tmpLogSink.timestamps.put(captureSide, elapsedRealtime);
                        EventSink tracker = (EventSink) documentEventHandler.callback;
                        ChipEvent eventCode;
                        if (documentRawResult == null && statusCode != null) {
                            int codeOrdinal = statusCode.ordinal();
                            if (codeOrdinal == 0) {
                                eventCode = ChipEvent.EVENT_CHIP_HE1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_SUCCESS;
                            } else if (codeOrdinal == 1) {
                                eventCode = ChipEvent.EVENT_CHIP_HE2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_SUCCESS;
                            } else if (codeOrdinal == 2) {
                                eventCode = ChipEvent.EVENT_CHIP_TO1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_SUCCESS;
                            } else if (codeOrdinal == 3) {
                                eventCode = ChipEvent.EVENT_CHIP_CH1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_SUCCESS;
                            } else if (codeOrdinal == 4) {
                                eventCode = ChipEvent.EVENT_CHIP_TO2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_SUCCESS;
                            } else {
                                eventCode = null;
                            }
                        } else if (documentRawResult != null && !documentRawResult.verified && statusCode != null) {
                            int codeOrdinal = statusCode.ordinal();
                            if (codeOrdinal == 0) {
                                eventCode = ChipEvent.EVENT_CHIP_HE3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_SUCCESS;
                            } else if (codeOrdinal == 2) {
                                eventCode = ChipEvent.EVENT_CHIP_TO3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_SUCCESS;
                            } else {
                                eventCode = null;
                            }
                        } else {
                            eventCode = null;
                        }
                        if (eventCode != null) {
                            ResultPair3 event = EventResultFactory.create(eventCode, null);
                            ((EventSink) tracker).track(event);
                        }
                    } else if (documentEventHandler.timings.isElapsed(captureSide)) {
                        documentEventHandler.timings.timestamps.remove(captureSide);
                        ((ChipVerificationController) documentEventHandler.stateSource).state.resultHolder.reset();
                    }
                }
            } else {
                EventSink tracker = (EventSink) documentEventHandler.callback;
                ChipEvent eventCode;
                if (documentRawResult == null && statusCode != null) {
                    int codeOrdinal = statusCode.ordinal();
                    if (codeOrdinal == 0) {
                        eventCode = ChipEvent.EVENT_CHIP_HE1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_GUIDE_START;
                    } else if (codeOrdinal == 1) {
                        eventCode = ChipEvent.EVENT_CHIP_HE2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_GUIDE_START;
                    } else if (codeOrdinal == 2) {
                        eventCode = ChipEvent.EVENT_CHIP_TO1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_GUIDE_START;
                    } else if (codeOrdinal == 3) {
                        eventCode = ChipEvent.EVENT_CHIP_CH1_BACK_SIDE_CAPTURE_RESIDENCE_CARD_GUIDE_START;
                    } else if (codeOrdinal == 4) {
                        eventCode = ChipEvent.EVENT_CHIP_TO2_BACK_SIDE_CAPTURE_RESIDENCE_CARD_GUIDE_START;
                    } else {
                        eventCode = null;
                    }
                } else if (documentRawResult != null && !documentRawResult.verified && statusCode != null) {
                    int codeOrdinal = statusCode.ordinal();
                    if (codeOrdinal == 0) {
                        eventCode = ChipEvent.EVENT_CHIP_HE3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_GUIDE_START;
                    } else if (codeOrdinal == 2) {
                        eventCode = ChipEvent.EVENT_CHIP_TO3_BACK_SIDE_CAPTURE_RESIDENCE_CARD_GUIDE_START;
                    } else {
                        eventCode = null;
                    }
                } else {
                    eventCode = null;
                }
                if (eventCode != null) {
                    ResultPair3 event = EventResultFactory.create(eventCode, null);
                    ((EventSink) tracker).track(event);
                }
            }

            BackSideUploader backSideHandler = (BackSideUploader) this.dependencies.backSideUploader;
            // lastStep is set to CONNECTING before the upload task is created. The bitmap sent is
            // the latest back image from the image source.
            if (((ChipVerificationController) backSideHandler.stateSource).state.resultHolder.isReadyToUpload()) {
                RotatedBitmapHolder backBitmap = backSideHandler.imageSource.latest.backBitmap;
                ((ChipVerificationController) backSideHandler.stateSource).state.lastStep = ConnectionState.CONNECTING;
                VerificationService verificationService = backSideHandler.service;
                DocumentSide documentSide = DocumentSide.BACK;
                ExecutorService executor = backSideHandler.executor;
                ExecutorService timeout = backSideHandler.timeout;
                ((RemoteVerificationClient) verificationService).createUploadTask(documentSide, backBitmap, executor, timeout).subscribe(new ResultCallback6(backSideHandler));
            }
        }

        // The state is re-read after the dispatch above, which can change the phase and capture
        // state.
        EkycSessionState latestState = this.dependencies.sessionProvider.get();
        boolean vibrate;
        // Vibration needs a residence card, phase ordinal 2 to 6 and capture-state ordinal 9 or
        // 10. It is checked, and may fire, on every frame.
        if (latestState.documentType == DocumentType.RESIDENCE_CARD) {
            int latestPhaseOrdinal = latestState.phase.ordinal();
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

        this.view.getClass();
        Camera2Controller camera2Controller = (Camera2Controller) ((ChipCaptureFragment) this.view).cameraController;
        synchronized (camera2Controller) {
            camera2Controller.running = false;
        }
    }

    /**
     * Camera error ordinals 0 to 2 show the unsupported-device error; all others show the generic
     * error. The error is tracked with an empty detail.
     */
    @Override
    public void onComplete(CameraError2 error) {
        Logger holder = this.log;
        Objects.toString(error);
        holder.getClass();
        EventSink tracker = this.logger;
        String name = error.name();
        ((EventSink) tracker).trackError(name, "");
        ChipErrorKind chipErrorKind = ChipErrorKind.MAINTENANCE;
        int ordinal = error.ordinal();
        showError(ordinal != 0 && ordinal != 1 && ordinal != 2 ? ChipErrorKind.ERROR
                : ChipErrorKind.UNSUPPORTED_DEVICE_ERROR);
    }

    @Override
    public void onProgress(CameraError2 error, int nativeError) {
        Logger holder = this.log;
        Objects.toString(error);
        holder.getClass();
        EventSink tracker = this.logger;
        String name = error.name();
        // For example, native code -10 is tracked as "nativeErrorCode: -10".
        String detail = "nativeErrorCode: " + nativeError;
        ((EventSink) tracker).trackError(name, detail);
        showError(ChipErrorKind.ERROR);
    }

    @Override
    public void onFailure(CameraError2 error, Throwable throwable) {
        Logger holder = this.log;
        Objects.toString(error);
        Objects.toString(throwable);
        holder.getClass();
        EventSink tracker = this.logger;
        String name = error.name();
        ((EventSink) tracker).trackError(name, throwable);
        showError(ChipErrorKind.ERROR);
    }

    /**
     * Does nothing unless the session can restart. Otherwise the flow is restarted, the camera
     * closed, and the listener told with the state read before the restart.
     */
    public void startCapture() {
        EkycSessionState ekycSessionState = this.dependencies.sessionProvider.get();
        if (ekycSessionState.canRestart()) {
            ((ChipVerificationController) this.dependencies.captureStore.source).state.resultHolder.restart();
            this.dependencies.cameraCloser.close();
            this.flow.onCardRemoved(ChipVerificationStep.CAPTURE, ekycSessionState);
        }
    }

    /**
     * The order is: report the error code, post the dialog to the UI thread, then mark the dialog
     * store completed.
     */
    public final void showError(ChipErrorKind chipErrorKind) {
        this.dependencies.errorReporter.report(chipErrorKind.code);
        ChipCaptureFragment fragment = (ChipCaptureFragment) this.view;
        UiThreadHelper.post(fragment, new ChipFatalDialogPresenter(fragment, chipErrorKind));
        ((ChipVerificationController) fragment.presenter.dependencies.dialogStore.source).markCompleted();
    }
}
