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

/**
 * Drives document capture one camera frame at a time: it checks the screen timeout, renders the
 * state, tracks events, processes and uploads images, starts verification and advances the step.
 * It also turns camera errors, aborts and maintenance into error screens or results.
 */
public class ErrorSink implements ResultCallback9, ResultCallback10 {
    public DocumentCaptureView view;
    public CaptureResultListener resultListener;
    public ApiPath documentPath = ApiPaths.of(ApiPathKey.document);
    public CardGuideProvider guideProvider;
    public DocumentSettings settings;
    public final CaptureSession session;
    public final DocumentUseCases useCases;
    public Logger logger;
    public EventSink tracker;

    /**
     * view and resultListener are not set here. They must be assigned before any frame, error or
     * abort callback, since all of those dereference them.
     */
    public ErrorSink(CardGuideProvider guideProvider, DocumentSettings settings, CaptureSession session,
                     DocumentUseCases useCases, Logger logger, EventSink tracker) {
        this.guideProvider = guideProvider;
        this.settings = settings;
        this.session = session;
        this.useCases = useCases;
        this.logger = logger;
        this.tracker = tracker;
    }

    /**
     * Silent errors change nothing, and the camera keeps running. A code that has a display
     * mapping is shown with a delay of 50. Otherwise the code falls back to an error type. Unlike
     * showError(DocumentErrorType), neither path records the code.
     */
    public final void showError(DocumentError error) {
        if (error.silent) {
            return;
        }
        DocumentErrorDisplay display = DocumentErrorDisplay.fromCode(error.code);
        if (display != null) {
            DocumentCaptureFragment fragment = (DocumentCaptureFragment) view;
            FragmentUi.runOnUi(fragment, new ShowErrorDisplayTask(fragment, display), 50);
            // The camera is stopped right after the error display is posted.
            fragment.binding.cameraPreview.cameraView.camera.stop();
            return;
        }
        DocumentErrorType errorType = DocumentErrorType.fromCode(error.code);
        String title = error.title;
        String message = error.message;
        // The title and message are written into the object that fromCode returned, so any later
        // user of that same object sees them too.
        errorType.title = title;
        errorType.message = message;
        DocumentCaptureFragment fragment = (DocumentCaptureFragment) view;
        FragmentUi.runOnUi(fragment, new ShowErrorTask(fragment, errorType));
        fragment.binding.cameraPreview.cameraView.camera.stop();
    }

    /**
     * This tracks SE80001 only for document type ordinal 4. It then cleans up the session before
     * the camera and reports CANCEL.
     */
    public void abort() {
        DocumentState state = useCases.stateUseCase.holder.state;
        DocumentType documentType = state.documentType;
        StatusCode subType = state.subType;
        if (documentType != null) {
            ChipEvent event;
            // Only document type ordinal 4 produces tracking events. Every other type yields null,
            // and nothing is sent.
            if (documentType.ordinal() != 4) {
                event = null;
            } else {
                event = ChipEvent.findEvent(StepCode.FUNCTION_INTERFACE_ERROR, documentType, subType);
            }
            if (event != null) {
                EventSink eventTracker = this.tracker;
                ResultPair3 trackingEvent = EventResultFactory.create(event, "SE80001");
                ((EventSink) eventTracker).track(trackingEvent);
            }
        }
        useCases.sessionCleanup.run();
        useCases.cameraCleanup.run();
        this.resultListener.onResult(ResultCode.CANCEL);
    }

    @Override
    public void onFrame(CameraFrame frame) {
        // Mark the camera controller busy while this frame is processed
        CameraController controller = (CameraController) ((DocumentCaptureFragment) view).cameraController;
        // This is set to 1 alongside frameBusy and is cleared only by the advance gate below. A
        // value of 1 lets the step move on at the end of this frame.
        int advance;
        // frameBusy stays true for the whole frame and is cleared only in the final block. Any
        // early return added in between must clear it as well.
        synchronized (controller) {
            advance = 1;
            controller.frameBusy = true;
        }
        ScreenTimeoutChecker timeoutChecker = useCases.timeoutChecker;
        timeoutChecker.getClass();
        try {
            // A timeout is reported only when no error is set yet, so an earlier error is not
            // replaced. If the timer itself fails, the failure is reported as UNEXPECTED instead.
            if (!timeoutChecker.errors.current.isSet() && timeoutChecker.timer.isExpired(CaptureTarget.DOCUMENT)) {
                timeoutChecker.errors.report(CameraError.SCREEN_TIMEOUT);
            }
        } catch (CaptureException e) {
            timeoutChecker.errors.report(CameraError.UNEXPECTED, e);
        }
        DocumentState state = useCases.stateUseCase.holder.state;
        // Rendering uses the state as it was at the start of the frame. A step change made at the
        // end of this frame shows on the next one.
        render(state);
        // Ordinal 6 tracks VERIFICATION_START and ordinal 8 tracks FUNCTION_INTERFACE_SUCCESS.
        // With no error set, both ordinals always advance, so each event is tracked once per
        // visit.
        int stepOrdinal = state.step.ordinal();
        if (stepOrdinal != 6) {
            if (stepOrdinal == 8) {
                DocumentType eventDocumentType = state.documentType;
                StatusCode eventSubType = state.subType;
                if (eventDocumentType != null) {
                    ChipEvent event;
                    if (eventDocumentType.ordinal() != 4) {
                        event = null;
                    } else {
                        event = ChipEvent.findEvent(StepCode.FUNCTION_INTERFACE_SUCCESS, eventDocumentType, eventSubType);
                    }
                    if (event != null) {
                        EventSink eventTracker = this.tracker;
                        ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                        ((EventSink) eventTracker).track(trackingEvent);
                    }
                }
            }
        } else {
            DocumentType eventDocumentType = state.documentType;
            StatusCode eventSubType = state.subType;
            if (eventDocumentType != null) {
                ChipEvent event;
                if (eventDocumentType.ordinal() != 4) {
                    event = null;
                } else {
                    event = ChipEvent.findEvent(StepCode.VERIFICATION_START, eventDocumentType, eventSubType);
                }
                if (event != null) {
                    EventSink eventTracker = this.tracker;
                    ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                    ((EventSink) eventTracker).track(trackingEvent);
                }
            }
        }
        FrameProcessingUseCase frameProcessing = useCases.frameProcessing;
        DocumentState processingState = frameProcessing.holder.state;
        // Frames become images only during a capture step with no error. Otherwise the preview and
        // cropped images keep their last values.
        if (!processingState.hasError() && processingState.isCaptureStep()) {
            ImageProcessor processor = frameProcessing.processor;
            RotatedBitmapHolder image = processor.toImage(frame);
            processor.normalize(image);
            CapturedImages images = frameProcessing.imageHolder.images;
            Bitmap bitmap = image.bitmap;
            images.preview.set(bitmap, 0);
            PreviewLayout layout = frameProcessing.layoutProvider.get();
            // This is the ratio of bitmap pixels to layout pixels, used to map the guide rectangle
            // onto the bitmap. For example, a 1920 px wide bitmap under a 1080 px layout gives
            // about 1.78, so a guide edge at 90 lands near 160 px. Float division keeps the ratio
            // from truncating to 1.
            float scale = image.bitmap.getWidth() / (layout.width * 1.0F);
            BoundingBox guideRect = layout.guideRect;
            if (guideRect != null) {
                RotatedBitmapHolder cropped = frameProcessing.processor.crop(image, scale, guideRect);
                // The rotated bitmap goes into the processor's single buffer object, so cropped
                // refers to that same object on every rotated frame.
                if (processingState.isRotated()) {
                    ImageProcessor rotator = frameProcessing.processor;
                    Bitmap rotated = rotator.rotate(cropped.bitmap, 90);
                    rotator.buffer.set(rotated, 0);
                    cropped = rotator.buffer;
                }
                frameProcessing.imageHolder.setCropped(cropped);
            }
        }
        ImageUploadUseCase imageUpload = (ImageUploadUseCase) useCases.imageUpload;
        DocumentState uploadState = imageUpload.holder.state;
        if ((uploadState.step == CaptureStep.CHECK_SEND_IMAGE ? 1 : 0) != 0 && uploadState.error == null) {
            CapturedImages images = imageUpload.imageHolder.images;
            // imagesSent is what lets the advance gate leave ordinal 5. It is set only once every
            // status reports sent.
            if (((UploadStatusListImpl) imageUpload.statuses).allSent()) {
                imageUpload.holder.state.imagesSent = true;
            } else {
                UploadStatusListImpl statusList = (UploadStatusListImpl) imageUpload.statuses;
                statusList.getClass();
                ArrayList<UploadStatus> list = new ArrayList<>();
                for (UploadStatus status : statusList.items) {
                    if (status.state == ConnectionState.ERROR) {
                        list.add(status);
                    }
                }
                // This loops over a copy of the ERROR entries because the loop below rewrites
                // entries of statusImpl.items. Only ERROR entries are retried, so a status that is
                // still connecting is not sent twice.
                for (UploadStatus status : list) {
                    CaptureSide kind = status.kind;
                    int kindOrdinal = kind.ordinal();
                    RotatedBitmapHolder image;
                    ApiPath path;
                    if (kindOrdinal != 0) {
                        if (kindOrdinal != 1) {
                            if (kindOrdinal != 2) {
                                image = null;
                                path = null;
                            } else {
                                image = images.thirdImage;
                                path = imageUpload.thirdPath;
                            }
                        } else {
                            image = images.secondImage;
                            path = imageUpload.secondPath;
                        }
                    } else {
                        image = images.firstImage;
                        path = imageUpload.firstPath;
                    }
                    // A kind outside ordinals 0–2, or a missing image or path, is skipped. It
                    // stays in ERROR and is picked up again on every frame.
                    if (image == null || path == null) {
                        continue;
                    }
                    UploadStatusList statuses = imageUpload.statuses;
                    // Marking the kind CONNECTING before subscribing stops the next frame from
                    // resending it while the upload is in flight. Every entry of that kind is
                    // updated, not just the first.
                    ConnectionState connecting = ConnectionState.CONNECTING;
                    UploadStatusListImpl statusImpl = (UploadStatusListImpl) statuses;
                    for (int index = 0; index < statusImpl.items.size(); index++) {
                        UploadStatus item = statusImpl.items.get(index);
                        if (kind.equals(item.kind)) {
                            item.state = connecting;
                            statusImpl.items.set(index, item);
                        }
                    }
                    DocumentApi api = imageUpload.api;
                    ApiPath basePath = imageUpload.basePath;
                    ((DocumentApiClient) api).uploadImage(kind, image, path, basePath).subscribe(new UploadObserver(imageUpload, kind));
                }
            }
        }
        VerifyUseCase verification = (VerifyUseCase) useCases.verification;
        DocumentState verifyState = verification.holder.state;
        CaptureStep verifyStep = verifyState.step;
        // This holds VERIFY_START on purpose. The advance switch has no assignment for ordinal 5,
        // so a step leaving ordinal 5 becomes VERIFY_START. Reassigning this variable before that
        // switch would change that transition.
        CaptureStep nextStep = CaptureStep.VERIFY_START;
        // The request is issued on every frame whose step is VERIFY_START with no error. Only the
        // step moving on stops further calls.
        if ((verifyStep == nextStep ? 1 : 0) != 0 && verifyState.error == null) {
            DocumentApi api = verification.api;
            ApiPath verifyPath = verification.verifyPath;
            ApiPath basePath = verification.basePath;
            ((DocumentApiClient) api).verify(verifyPath, basePath).subscribe(new VerifyObserver(verification));
        }
        CaptureStep currentStep = state.step;
        CaptureStep endStep = CaptureStep.END;
        // Completion runs before guidance and advancing. The rest of this frame still runs after
        // the OK result is delivered.
        if ((currentStep == endStep ? 1 : 0) != 0) {
            useCases.completion.run();
            useCases.cameraCleanup.run();
            this.resultListener.onResult(ResultCode.OK);
        }
        GuidanceUseCase guidance = (GuidanceUseCase) useCases.guidance;
        DocumentState guidanceState = guidance.stepper.state;
        DocumentType documentType = guidanceState.documentType;
        StatusCode subType = guidanceState.subType;
        ScanState2 firstStatus = guidanceState.firstSide.status;
        ScanState2 secondStatus = guidanceState.secondSide.status;
        ScanState2 thirdStatus = guidanceState.thirdSide.status;
        // Steps 2, 3 and 4 handle the FRONT, DIAGONAL and BACK sides. Side statuses 0 and 4 finish
        // the side at once and track its start or guide-start event. Status 9 holds the side until
        // its timer elapses. Any other status finishes it without an event.
        int guidanceOrdinal = guidanceState.step.ordinal();
        if (guidanceOrdinal != 2) {
            if (guidanceOrdinal != 3) {
                if (guidanceOrdinal == 4) {
                    int statusOrdinal = thirdStatus.ordinal();
                    if (statusOrdinal != 0) {
                        if (statusOrdinal != 4) {
                            if (statusOrdinal != 9) {
                                guidance.stepper.finishThird();
                            } else {
                                DocumentSide side = DocumentSide.BACK;
                                // The first frame in status 9 vibrates once and records the start
                                // time. Later frames finish the side only once isElapsed is true.
                                // Removing the key lets a later visit start a fresh hold.
                                if (!guidance.timer.timestamps.containsKey(side)) {
                                    ((HapticFeedback) guidance.feedback).play();
                                    LogSink timer = guidance.timer;
                                    timer.clock.getClass();
                                    // elapsedRealtime counts from boot and ignores wall-clock
                                    // changes, so editing the clock cannot shorten or lengthen the
                                    // hold.
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    timer.timestamps.put(side, elapsedRealtime);
                                } else if (guidance.timer.isElapsed(side)) {
                                    guidance.timer.timestamps.remove(side);
                                    guidance.stepper.finishThird();
                                }
                            }
                        } else {
                            guidance.stepper.finishThird();
                            if (documentType != null) {
                                ChipEvent event;
                                if (documentType.ordinal() != 4) {
                                    event = null;
                                } else {
                                    event = ChipEvent.findEvent(StepCode.BACK_SIDE_GUIDE_START, documentType, subType);
                                }
                                if (event != null) {
                                    // Guidance events go through the guidance use case's tracker,
                                    // not this.tracker.
                                    EventSink eventTracker = guidance.tracker;
                                    ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                                    ((EventSink) eventTracker).track(trackingEvent);
                                }
                            }
                        }
                    } else {
                        guidance.stepper.finishThird();
                        if (documentType != null) {
                            ChipEvent event;
                            if (documentType.ordinal() != 4) {
                                event = null;
                            } else {
                                event = ChipEvent.findEvent(StepCode.BACK_SIDE_START, documentType, subType);
                            }
                            if (event != null) {
                                EventSink eventTracker = guidance.tracker;
                                ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                                ((EventSink) eventTracker).track(trackingEvent);
                            }
                        }
                    }
                }
            } else {
                int statusOrdinal = secondStatus.ordinal();
                if (statusOrdinal != 0) {
                    if (statusOrdinal != 4) {
                        if (statusOrdinal != 9) {
                            guidance.stepper.finishSecond();
                        } else {
                            DocumentSide side = DocumentSide.DIAGONAL;
                            if (!guidance.timer.timestamps.containsKey(side)) {
                                ((HapticFeedback) guidance.feedback).play();
                                LogSink timer = guidance.timer;
                                timer.clock.getClass();
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                timer.timestamps.put(side, elapsedRealtime);
                            } else if (guidance.timer.isElapsed(side)) {
                                guidance.timer.timestamps.remove(side);
                                guidance.stepper.finishSecond();
                            }
                        }
                    } else {
                        guidance.stepper.finishSecond();
                        if (documentType != null) {
                            ChipEvent event;
                            if (documentType.ordinal() != 4) {
                                event = null;
                            } else {
                                event = ChipEvent.findEvent(StepCode.DIAGONAL_SIDE_GUIDE_START, documentType, subType);
                            }
                            if (event != null) {
                                EventSink eventTracker = guidance.tracker;
                                ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                                ((EventSink) eventTracker).track(trackingEvent);
                            }
                        }
                    }
                } else {
                    guidance.stepper.finishSecond();
                    if (documentType != null) {
                        ChipEvent event;
                        if (documentType.ordinal() != 4) {
                            event = null;
                        } else {
                            event = ChipEvent.findEvent(StepCode.DIAGONAL_SIDE_START, documentType, subType);
                        }
                        if (event != null) {
                            EventSink eventTracker = guidance.tracker;
                            ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                            ((EventSink) eventTracker).track(trackingEvent);
                        }
                    }
                }
            }
        } else {
            int statusOrdinal = firstStatus.ordinal();
            if (statusOrdinal != 0) {
                if (statusOrdinal != 4) {
                    if (statusOrdinal != 9) {
                        guidance.stepper.finishFirst();
                    } else {
                        DocumentSide side = DocumentSide.FRONT;
                        if (!guidance.timer.timestamps.containsKey(side)) {
                            ((HapticFeedback) guidance.feedback).play();
                            LogSink timer = guidance.timer;
                            timer.clock.getClass();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            timer.timestamps.put(side, elapsedRealtime);
                        } else if (guidance.timer.isElapsed(side)) {
                            guidance.timer.timestamps.remove(side);
                            guidance.stepper.finishFirst();
                        }
                    }
                } else {
                    guidance.stepper.finishFirst();
                    if (documentType != null) {
                        ChipEvent event;
                        if (documentType.ordinal() != 4) {
                            event = null;
                        } else {
                            event = ChipEvent.findEvent(StepCode.FRONT_SIDE_GUIDE_START, documentType, subType);
                        }
                        if (event != null) {
                            EventSink eventTracker = guidance.tracker;
                            ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                            ((EventSink) eventTracker).track(trackingEvent);
                        }
                    }
                }
            } else {
                guidance.stepper.finishFirst();
                if (documentType != null) {
                    ChipEvent event;
                    if (documentType.ordinal() != 4) {
                        event = null;
                    } else {
                        event = ChipEvent.findEvent(StepCode.FRONT_SIDE_START, documentType, subType);
                    }
                    if (event != null) {
                        EventSink eventTracker = guidance.tracker;
                        ResultPair3 trackingEvent = EventResultFactory.create(event, null);
                        ((EventSink) eventTracker).track(trackingEvent);
                    }
                }
            }
        }
        DocumentState advanceState = useCases.advanceUseCase.holder.state;
        // While an error is set the step never changes, so the same step repeats on every frame.
        if (advanceState.error == null) {
            // This gate decides whether the step may be left. Ordinal 0 needs the camera ready and
            // the config loaded. Ordinals 1, 6 and 8 always pass. Ordinals 2–4 need that side
            // done, 5 needs imagesSent, and 7 needs verified. Any other ordinal never advances.
            switch (advanceState.step.ordinal()) {
                case 0:
                    if (advanceState.cameraReady && advanceState.configLoaded) {
                        break;
                    }
                    advance = 0;
                    break;
                case 1:
                case 6:
                case 8:
                    break;
                case 2:
                    if (advanceState.firstSide.isDone()) {
                        break;
                    }
                    advance = 0;
                    break;
                case 3:
                    if (advanceState.secondSide.isDone()) {
                        break;
                    }
                    advance = 0;
                    break;
                case 4:
                    if (advanceState.thirdSide.isDone()) {
                        break;
                    }
                    advance = 0;
                    break;
                case 5:
                    if (advanceState.imagesSent) {
                        break;
                    }
                    advance = 0;
                    break;
                case 7:
                    if (advanceState.verified) {
                        break;
                    }
                    advance = 0;
                    break;
                default:
                    advance = 0;
                    break;
            }
            if (advance != 0) {
                CaptureStep step = advanceState.step;
                // Only ordinals 0–8 reach here, because the gate above clears advance for every
                // other ordinal.
                switch (step.ordinal()) {
                    case 0:
                        nextStep = CaptureStep.INIT_END;
                        break;
                    case 1:
                        nextStep = CaptureStep.CARD_CAPTURE_FIRST;
                        break;
                    case 2:
                        nextStep = CaptureStep.CARD_CAPTURE_SECOND;
                        break;
                    case 3:
                        nextStep = CaptureStep.CARD_CAPTURE_THIRD;
                        break;
                    case 4:
                        nextStep = CaptureStep.CHECK_SEND_IMAGE;
                        break;
                    // There is no assignment here because nextStep still holds VERIFY_START from
                    // above, and that is the step entered after ordinal 5.
                    case 5:
                        break;
                    case 6:
                        nextStep = CaptureStep.VERIFY_WAIT;
                        break;
                    case 7:
                        nextStep = endStep;
                        break;
                    case 8:
                        nextStep = CaptureStep.NOP;
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + step);
                }
                // The new step takes effect in the next frame's render and step checks.
                advanceState.step = nextStep;
                Logger stepLogger = advanceState.logger;
                Objects.toString(nextStep);
                stepLogger.getClass();
            }
        }
        view.getClass();
        CameraController releasedController = (CameraController) ((DocumentCaptureFragment) view).cameraController;
        // This clears the busy flag set at the top of the frame. It has to stay the last step, so
        // the controller is never marked free while state is still changing.
        synchronized (releasedController) {
            releasedController.frameBusy = false;
        }
    }

    @Override
    public void onCameraError(CameraError error) {
        Logger debugLogger = this.logger;
        Objects.toString(error);
        debugLogger.getClass();
        EventSink eventTracker = this.tracker;
        String name = error.name();
        ((EventSink) eventTracker).trackError(name, "");
        DocumentErrorType maintenance = DocumentErrorType.MAINTENANCE;
        int ordinal = error.ordinal();
        // Camera error ordinals 0–2 are shown as an unsupported device, and every other ordinal as
        // a generic error. The tracked detail is an empty string.
        showError(ordinal != 0 && ordinal != 1 && ordinal != 2 ? DocumentErrorType.ERROR
                : DocumentErrorType.UNSUPPORTED_DEVICE_ERROR);
    }

    @Override
    public void onCameraError(CameraError error, int nativeErrorCode) {
        Logger debugLogger = this.logger;
        Objects.toString(error);
        debugLogger.getClass();
        EventSink eventTracker = this.tracker;
        String name = error.name();
        // For example, a code of -3 is tracked as "nativeErrorCode: -3".
        String detail = "nativeErrorCode: " + nativeErrorCode;
        ((EventSink) eventTracker).trackError(name, detail);
        showError(DocumentErrorType.ERROR);
    }

    @Override
    public void onCameraError(CameraError error, Throwable e) {
        Logger debugLogger = this.logger;
        Objects.toString(error);
        Objects.toString(e);
        debugLogger.getClass();
        EventSink eventTracker = this.tracker;
        String name = error.name();
        ((EventSink) eventTracker).trackError(name, e);
        showError(DocumentErrorType.ERROR);
    }

    public final void render(DocumentState state) {
        // When an error is set, only the error is shown. The frame, focus, guide, button, preview
        // and loading views keep their last state.
        if (state.hasError()) {
            showError(state.error);
            return;
        }
        BoundingBox guideRect = guideProvider.get().guideRect;
        if (guideRect != null) {
            int left = guideRect.left;
            int top = guideRect.top;
            int width = guideRect.width;
            int height = guideRect.height;
            // Right and bottom are left + width and top + height, so left 40 with width 1000 gives
            // right 1040. A hidden frame collapses to a zero rectangle. Any other state, or a null
            // guide rectangle, leaves the frame as it was.
            if (state.showsGuideFrame()) {
                ((DocumentCaptureFragment) view).setFrameRect(left, top, left + width, top + height);
            } else if (state.showsCaptureFrame()) {
                ((DocumentCaptureFragment) view).setFrameRect(left, top, left + width, top + height);
            } else if (state.hidesFrame()) {
                ((DocumentCaptureFragment) view).setFrameRect(0.0F, 0.0F, 0.0F, 0.0F);
            }
        }
        FocusUseCase focus = (FocusUseCase) useCases.focus;
        DocumentState focusState = focus.holder.state;
        boolean cameraReady = focusState.cameraReady;
        int needsFocus = 0;
        // Focus is driven only when the camera is ready, the step is 2–4 and some side is
        // capturing.
        if (cameraReady) {
            int ordinal = focusState.step.ordinal();
            if ((ordinal != 2 && ordinal != 3 && ordinal != 4 ? 0 : 1) != 0
                    && (focusState.firstSide.isCapturing() || focusState.secondSide.isCapturing() || focusState.thirdSide.isCapturing())) {
                needsFocus = 1;
            }
        }
        DocumentGuideLabel guideLabel = null;
        Integer focusPosition;
        if (needsFocus != 0) {
            focus.logger.getClass();
            FocusRange range = focus.rangeProvider.get();
            // An empty range means no focus is set this frame.
            if (!range.isEmpty()) {
                focus.logger.getClass();
                int min = range.min;
                int position;
                if (focusState.usesFocusSearch()) {
                    // For example, min 100 and max 115 give a span of 15 and are skipped, while
                    // 100 to 120 is searched.
                    int max = range.max;
                    // Too narrow a range to search; skip focusing
                    if (max - min < 20) {
                        focus.logger.getClass();
                        focusPosition = null;
                    } else {
                        position = focus.searcher.search(min, max);
                        focus.logger.getClass();
                        focus.logger.getClass();
                        focus.logger.getClass();
                        focusPosition = position;
                    }
                } else {
                    // This is an integer midpoint that truncates, so 101 and 300 give 200.
                    position = (range.min + range.max) / 2;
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
            DocumentCaptureFragment fragment = (DocumentCaptureFragment) captureView;
            SetFocusTask setFocusTask = new SetFocusTask(fragment, value);
            Activity activity = fragment.getActivity();
            // Each UI task is dropped when the fragment has no activity. Nothing is queued for
            // later.
            if (activity != null) {
                activity.runOnUiThread(setFocusTask);
            }
        }
        DocumentType documentType = state.documentType;
        if (documentType != null) {
            int typeOrdinal = documentType.ordinal();
            // Types 0–3 are only logged and get no guide. Type 4 gets passport guides. Other types
            // get neither.
            if (typeOrdinal != 0 && typeOrdinal != 1 && typeOrdinal != 2 && typeOrdinal != 3) {
                if (typeOrdinal == 4) {
                    PassportPageType defaultGuide = PassportPageType.PASSPORT_FIRST_NO_IMAGE;
                    CaptureStep step = state.step;
                    ScanState2 firstStatus = state.firstSide.status;
                    ScanState2 secondStatus = state.secondSide.status;
                    ScanState2 thirdStatus = state.thirdSide.status;
                    int stepOrdinal = step.ordinal();
                    PassportPageType guide;
                    if (stepOrdinal == 2) {
                        // Statuses 0 and 10 show the no-image guide, 4 shows the plain guide and 9
                        // shows the OK guide. Any other status posts no guide update.
                        int statusOrdinal = firstStatus.ordinal();
                        if (statusOrdinal != 0) {
                            if (statusOrdinal == 4) {
                                guide = PassportPageType.PASSPORT_FIRST;
                            } else if (statusOrdinal == 9) {
                                guide = PassportPageType.PASSPORT_FIRST_OK;
                            } else if (statusOrdinal != 10) {
                                guide = null;
                            } else {
                                guide = PassportPageType.PASSPORT_FIRST_NO_IMAGE;
                            }
                        } else {
                            guide = PassportPageType.PASSPORT_FIRST_NO_IMAGE;
                        }
                    } else if (stepOrdinal == 3) {
                        int statusOrdinal = secondStatus.ordinal();
                        if (statusOrdinal != 0) {
                            if (statusOrdinal == 4) {
                                guide = PassportPageType.PASSPORT_SECOND;
                            } else if (statusOrdinal == 9) {
                                guide = PassportPageType.PASSPORT_SECOND_OK;
                            } else if (statusOrdinal != 10) {
                                guide = null;
                            } else {
                                guide = PassportPageType.PASSPORT_SECOND_NO_IMAGE;
                            }
                        } else {
                            guide = PassportPageType.PASSPORT_SECOND_NO_IMAGE;
                        }
                    } else if (stepOrdinal == 4) {
                        int statusOrdinal = thirdStatus.ordinal();
                        if (statusOrdinal != 0) {
                            if (statusOrdinal == 4) {
                                guide = PassportPageType.PASSPORT_THIRD;
                            } else if (statusOrdinal == 9) {
                                guide = PassportPageType.PASSPORT_THIRD_OK;
                            } else if (statusOrdinal != 10) {
                                guide = null;
                            } else {
                                guide = PassportPageType.PASSPORT_THIRD_NO_IMAGE;
                            }
                        } else {
                            guide = PassportPageType.PASSPORT_THIRD_NO_IMAGE;
                        }
                    } else {
                        guide = null;
                    }
                    if (guide != null) {
                        DocumentCaptureFragment fragment = (DocumentCaptureFragment) view;
                        GuideUpdateTask guideTask = fragment.guideTask;
                        // The fragment's single guideTask is reused on every frame, so a queued
                        // run shows whatever fields were written last.
                        guideTask.target = fragment.guideView;
                        guideTask.title = null;
                        guideTask.message = null;
                        guideTask.icon = null;
                        guideTask.guide = guide;
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(guideTask);
                        }
                    }
                }
            } else {
                Logger debugLogger = this.logger;
                documentType.toString();
                debugLogger.getClass();
            }
        }
        int ordinal = state.step.ordinal();
        // The shutter is active only in steps 2–4 while that side is ready. Every other step
        // disables it.
        DocumentButtonState buttonState = ordinal != 2
                ? ordinal != 3
                ? ordinal != 4 ? DocumentButtonState.BUTTON_DISABLE
                : state.thirdSide.isReady() ? DocumentButtonState.BUTTON_ACTIVE
                : DocumentButtonState.BUTTON_DISABLE
                : state.secondSide.isReady() ? DocumentButtonState.BUTTON_ACTIVE
                : DocumentButtonState.BUTTON_DISABLE
                : state.firstSide.isReady() ? DocumentButtonState.BUTTON_ACTIVE
                : DocumentButtonState.BUTTON_DISABLE;
        DocumentCaptureFragment buttonFragment = (DocumentCaptureFragment) view;
        ButtonUpdateTask buttonTask = buttonFragment.buttonTask;
        buttonTask.target = buttonFragment.shutterButton;
        buttonTask.state = buttonState;
        Activity activity = buttonFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(buttonTask);
        }
        CapturedImages images = useCases.imageStore.imageHolder.images;
        // Without a preview, the image is posted as null so the old preview is cleared.
        if (state.hasPreview()) {
            DocumentCaptureView captureView = view;
            RotatedBitmapHolder preview = images.preview;
            DocumentCaptureFragment fragment = (DocumentCaptureFragment) captureView;
            PreviewUpdateTask previewTask = fragment.previewTask;
            previewTask.target = fragment.previewImage;
            previewTask.image = preview;
            Activity hostActivity = fragment.getActivity();
            if (hostActivity != null) {
                hostActivity.runOnUiThread(previewTask);
            }
        } else {
            DocumentCaptureFragment fragment = (DocumentCaptureFragment) view;
            PreviewUpdateTask previewTask = fragment.previewTask;
            previewTask.target = fragment.previewImage;
            previewTask.image = null;
            Activity hostActivity = fragment.getActivity();
            if (hostActivity != null) {
                hostActivity.runOnUiThread(previewTask);
            }
        }
        DocumentFrameConfig defaultFrame = DocumentFrameConfig.DRIVER_LICENSE_FRONT;
        int frameOrdinal = state.step.ordinal();
        DocumentFrameConfig frameConfig;
        // Passport frame configs are chosen by step alone, whatever the document type. When no
        // frame is visible, nothing is posted.
        if (frameOrdinal != 2) {
            if (frameOrdinal != 3) {
                if (frameOrdinal == 4 && state.thirdSide.isFrameVisible()) {
                    frameConfig = DocumentFrameConfig.PASSPORT_THIRD;
                } else {
                    frameConfig = null;
                }
            } else if (state.secondSide.isFrameVisible()) {
                frameConfig = DocumentFrameConfig.PASSPORT_SECOND;
            } else {
                frameConfig = null;
            }
        } else if (state.firstSide.isFrameVisible()) {
            frameConfig = DocumentFrameConfig.PASSPORT_FIRST;
        } else {
            frameConfig = null;
        }
        if (frameConfig != null) {
            DocumentCaptureFragment fragment = (DocumentCaptureFragment) view;
            ShowFrameTask showFrameTask = new ShowFrameTask(fragment, frameConfig);
            Activity hostActivity = fragment.getActivity();
            if (hostActivity != null) {
                hostActivity.runOnUiThread(showFrameTask);
            }
        }
        DocumentGuideLabel defaultLabel = DocumentGuideLabel.DRIVER_LICENSE_FRONT;
        int labelOrdinal = state.step.ordinal();
        if (labelOrdinal != 2) {
            if (labelOrdinal != 3) {
                if (labelOrdinal == 4 && state.thirdSide.isGuideVisible()) {
                    guideLabel = DocumentGuideLabel.PASSPORT_THIRD;
                }
            } else if (state.secondSide.isGuideVisible()) {
                guideLabel = DocumentGuideLabel.PASSPORT_SECOND;
            }
        } else if (state.firstSide.isGuideVisible()) {
            guideLabel = DocumentGuideLabel.PASSPORT_FIRST;
        }
        if (guideLabel != null) {
            DocumentCaptureFragment fragment = (DocumentCaptureFragment) view;
            ShowGuideTask showGuideTask = new ShowGuideTask(fragment, guideLabel);
            Activity hostActivity = fragment.getActivity();
            if (hostActivity != null) {
                hostActivity.runOnUiThread(new GuardedRunnable(showGuideTask, hostActivity));
            }
        }
        int loadingOrdinal = state.step.ordinal();
        // Ordinals 1 and 8 hide the loading view, and 5 and 6 show it. Every other step leaves it
        // unchanged.
        if (loadingOrdinal != 1 && loadingOrdinal != 8) {
            if (loadingOrdinal == 5 || loadingOrdinal == 6) {
                ((DocumentCaptureFragment) view).showLoading();
            }
        } else {
            DocumentCaptureFragment fragment = (DocumentCaptureFragment) view;
            HideLoadingTask hideLoadingTask = new HideLoadingTask(fragment);
            Activity hostActivity = fragment.getActivity();
            if (hostActivity != null) {
                hostActivity.runOnUiThread(hideLoadingTask);
            }
        }
    }

    public final void showError(DocumentErrorType errorType) {
        // The code is recorded before the UI is touched.
        useCases.errorRecorder.record(errorType.code);
        DocumentCaptureFragment fragment = (DocumentCaptureFragment) view;
        FragmentUi.runOnUi(fragment, new ShowErrorTask(fragment, errorType));
        fragment.binding.cameraPreview.cameraView.camera.stop();
    }

    /**
     * This records code 5, closes, then reports CANCEL. No error screen is shown and the camera is
     * not stopped here.
     */
    public final void onMaintenance() {
        ErrorCodeRecorder recorder = useCases.errorRecorder;
        DocumentErrorType maintenance = DocumentErrorType.MAINTENANCE;
        recorder.record(5);
        ((DocumentCloser) useCases.closer).close();
        resultListener.onResult(ResultCode.CANCEL);
    }
}
