/*
 * Drives a document-card capture screen one camera frame at a time. onResult receives each frame
 * and checks the scanner timeout. It then pushes overlay, toast, guide and hint updates to the
 * capture fragment on the UI thread and hands the frame to processFrameSide, which crops, scores,
 * stores and sends the image and steps the per-side scan state machine. Last, it advances the
 * shared VerificationFlowState to its next step when that step's end condition holds. Camera
 * failures come in through onComplete, onProgress and onFailure and end in showScreen's fatal
 * dialog, while onCancel and onTimeout end the flow with CANCEL. The constructor does not set view
 * or flowListener, so both must be assigned before any callback runs.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;

import java.util.Objects;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentCardType;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorDisplay;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorType;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameConfig;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentGuideLabel;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentHint;

public class FlowController implements ResultCallback9, ResultCallback10 {
    /**
     * Every use casts this to DocumentCaptureFragment. UI work is posted through that fragment's
     * activity with runOnUiThread and is dropped whenever getActivity() returns null.
     */
    public Marker view;
    /**
     * Receives ResultCode.OK when the flow reaches its final step, and CANCEL on a user cancel or
     * a timeout.
     */
    public ResultListenerRegistry flowListener;
    public ExecutorService documentConfig = ProcessorCache.getImageProcessing(VerificationStep.document);
    /**
     * Its build().second is the card rectangle used to place the frame overlay and the diagonal
     * crop band in onResult.
     */
    public RegionBuilder cameraSource;
    public AppSettings analytics;
    public RetryConfig eventSink;
    /**
     * Cast to ElapsedTimer to read the capture phase and the elapsed times that go into cancel
     * events.
     */
    public Placeholder3 cardSession;
    public final ViewConfig sessionStore;
    /**
     * Holds the session and flow state holders, plus the resetter, cleanup, error, finisher,
     * focus, guidance and scanner collaborators that the callbacks drive.
     */
    public final CaptureModules appContext;
    /**
     * Per-side checkers and capture stages that processFrameSide feeds each frame through, in a
     * fixed order.
     */
    public final CaptureCheckers pipeline;
    /**
     * Used only by the three camera error callbacks.
     */
    public Logger logger;
    /**
     * Cast to LocalDataLogger for every KPI, CV-event and error record this class writes directly.
     */
    public DataLogger resultCallback;

    /**
     * Keeps each collaborator exactly as given; view and flowListener are left null for the caller
     * to assign.
     */
    public FlowController(RegionBuilder regionBuilder, AppSettings appSettings, RetryConfig retryConfig, Placeholder3 placeholder3, ViewConfig viewConfig, CaptureModules captureModules, CaptureCheckers checkers, Logger logger, DataLogger session) {
        this.cameraSource = regionBuilder;
        this.analytics = appSettings;
        this.eventSink = retryConfig;
        this.cardSession = placeholder3;
        this.sessionStore = viewConfig;
        this.appContext = captureModules;
        this.pipeline = checkers;
        this.logger = logger;
        this.resultCallback = session;
    }

    /**
     * Turns a recorded capture result into an error dialog, and does nothing when the result is
     * ready. A code that DocumentErrorDisplay.fromCode recognises gets the restart dialog. Any
     * other code gets the fatal dialog, with the result's token as the message and its documentId
     * as the title. Both paths then mark the fragment's face checker complete.
     */
    public final void handleCaptureResult(ChipRequestState chipRequestState) {
        if (chipRequestState.ready) {
            return;
        }
        // A null from fromCode means the code has no restart display, so control falls through to
        // the fatal path below.
        DocumentErrorDisplay documentErrorDisplay = DocumentErrorDisplay.fromCode(chipRequestState.listener);
        if (documentErrorDisplay != null) {
            DocumentCaptureFragment documentCaptureFragment = (DocumentCaptureFragment) this.view;
            // The restart dialog is posted with a 50 ms delay through runDelayedOnUi. The fatal
            // path below instead posts right away through runOnUiIfAttached.
            FragmentUiUtils.runDelayedOnUi(documentCaptureFragment, new DocumentRestartDialogPresenter(documentCaptureFragment, documentErrorDisplay), 50);
            documentCaptureFragment.presenter.pipeline.faceChecker.markComplete();
            return;
        }
        DocumentErrorType errorType = DocumentErrorType.fromCode(chipRequestState.listener);
        String token = chipRequestState.token;
        String detail = chipRequestState.documentId;
        // The message and title are written onto the error type object just before it goes to the
        // dialog action, so the action sees this result's text.
        errorType.message = token;
        errorType.title = detail;
        DocumentCaptureFragment documentCaptureFragment2 = (DocumentCaptureFragment) this.view;
        FragmentUiUtils.runOnUiIfAttached(documentCaptureFragment2, new DocumentFatalDialogAction(documentCaptureFragment2, errorType));
        documentCaptureFragment2.presenter.pipeline.faceChecker.markComplete();
    }

    /**
     * Handles a user cancel. While the flow is still on CARD_CAPTURE_FRONT it first logs the CV
     * cancel event for the current phase. It then logs a FUNCTION_INTERFACE_ERROR KPI for front
     * type ordinals 0 to 3. Finally it cancels, resets and reports CANCEL, and these three closing
     * calls run whether or not anything was logged.
     */
    public void onCancel() {
        VerificationFlowState current = this.appContext.sessionHolder.session.state;
        // notifyStateChange reads frontImage.ordinal(), so a front type must be set whenever the
        // flow is on the front step.
        if (current.verificationFlow == VerificationStep2.CARD_CAPTURE_FRONT) {
            notifyStateChange(current);
        }
        DocumentType productType = current.frontImage;
        StatusCode status = current.diagonalImage;
        if (productType != null) {
            int ordinal = productType.ordinal();
            EventCode event;
            // An ordinal outside 0 to 3 gets no event. findEvent may also return null, and in
            // either case no KPI is written.
            if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
                event = null;
            } else {
                event = EventCode.findEvent(StepCode.FUNCTION_INTERFACE_ERROR, productType, status);
            }
            if (event != null) {
                DataLogger dataLogger = this.resultCallback;
                // Unlike the success KPIs later in this class, which pass null, this record
                // carries a fixed result code string.
                ResultPair3 record = EventResultFactory.create(event, "SE80001");
                ((LocalDataLogger) dataLogger).logKpi(record);
            }
        }
        // Cancel, then cleanup reset, then the listener: the same order the END step in onResult
        // uses with buildResult.
        this.appContext.resetter.cancelByUser();
        this.appContext.cleanupHandler.reset();
        this.flowListener.setResultListener(ResultCode.CANCEL);
    }

    /**
     * Logs the CV cancel event for the current capture phase. Phase ordinals 0 to 3 select the
     * GUIDE, PRE, HIGH and MIDDLE cancel events, and any other phase logs nothing. The front type
     * is then mapped by ordinal: 0 to DRIVER_LICENSE, 1 to MY_NUMBER_CARD, 3 to
     * DRIVING_HISTORY_CARD. Ordinal 2 has no mapping, so a type with ordinal 2 cancelled in the
     * HIGH phase logs no event.
     */
    public final void notifyStateChange(VerificationFlowState verificationFlowState) {
        CvEvent cvEvent = null;
        DocumentType documentType = null;
        switch (((ElapsedTimer) this.cardSession).currentPhaseOrdinal()) {
            case 0:
                cvEvent = CvEvent.EVENT_CV_GUIDE_CANCEL;
                break;
            case 1:
                cvEvent = CvEvent.EVENT_CV_PRE_CANCEL;
                break;
            case 2:
                cvEvent = CvEvent.EVENT_CV_HIGH_CANCEL;
                break;
            case 3:
                cvEvent = CvEvent.EVENT_CV_MIDDLE_CANCEL;
                break;
        }
        if (cvEvent != null) {
            switch (verificationFlowState.frontImage.ordinal()) {
                case 0:
                    documentType = DocumentType.DRIVER_LICENSE;
                    break;
                case 1:
                    documentType = DocumentType.MY_NUMBER_CARD;
                    break;
                case 3:
                    documentType = DocumentType.DRIVING_HISTORY_CARD;
                    break;
            }
            if (documentType != null) {
                DataLogger dataLogger = this.resultCallback;
                long currentTimeMillis = System.currentTimeMillis();
                long elapsedSinceStart = ((ElapsedTimer) this.cardSession).elapsedSinceStart();
                long elapsedInCurrentPhase = ((ElapsedTimer) this.cardSession).elapsedInCurrentPhase();
                this.eventSink.getDelayMillis();
                // The payload is the wall-clock time, the time since the timer started, the time
                // in the current phase, the constant 15 and the mapped type's code. The scanner
                // timeout event below uses the same layout.
                TimedData timedData = new TimedData(currentTimeMillis, elapsedSinceStart, elapsedInCurrentPhase, 15, documentType.code);
                ProcessorPair chipEventData = new ProcessorPair(cvEvent, timedData);
                ((LocalDataLogger) dataLogger).logKpiCvHigh(chipEventData);
            }
        }
    }

    /**
     * Per-frame entry point. In order, it marks the camera controller running and runs the scanner
     * timeout check. It then shows either the result dialog or the toast and overlay updates, and
     * rebuilds the guide, frame, label and visibility UI from the flow state. Next it posts the
     * hint and runs the current step's frame work. Finally it advances the flow step when the
     * step's end condition holds, then clears the running flag.
     */
    @Override
    public void onResult(ByteCursor byteCursor) {
        Camera2Controller cameraController = (Camera2Controller) ((DocumentCaptureFragment) this.view).cameraController;
        boolean canAdvance;
        // running is set and later cleared under the controller's monitor, bracketing all the
        // frame work. canAdvance starts true here, so steps with no end condition in the switch
        // near the end advance on their first frame.
        synchronized (cameraController) {
            canAdvance = true;
            cameraController.running = true;
        }
        DocumentScanner documentScanner = (DocumentScanner) this.appContext.scanner;
        documentScanner.getClass();
        DocumentType documentType = null;
        try {
            // The timeout applies only while no card type result is recorded and the DOCUMENT
            // target has expired. The timeout CV event is logged only on the front step, with the
            // same phase and type mapping as notifyStateChange.
            if (!documentScanner.stateHolder.state.hasCardType() && documentScanner.targets.isExpired(CaptureTarget.DOCUMENT)) {
                documentScanner.stateHolder.report(CameraError.SCREEN_TIMEOUT);
                if (documentScanner.stateHolder.state.isFrontCapture()) {
                    CvEvent cvEvent = null;
                    switch (((ElapsedTimer) documentScanner.timer).currentPhaseOrdinal()) {
                        case 0:
                            cvEvent = CvEvent.EVENT_CV_GUIDE_TIMEOUT;
                            break;
                        case 1:
                            cvEvent = CvEvent.EVENT_CV_PRE_TIMEOUT;
                            break;
                        case 2:
                            cvEvent = CvEvent.EVENT_CV_HIGH_TIMEOUT;
                            break;
                        case 3:
                            cvEvent = CvEvent.EVENT_CV_MIDDLE_TIMEOUT;
                            break;
                    }
                    if (cvEvent != null) {
                        switch (documentScanner.stateHolder.state.frontImage.ordinal()) {
                            case 0:
                                documentType = DocumentType.DRIVER_LICENSE;
                                break;
                            case 1:
                                documentType = DocumentType.MY_NUMBER_CARD;
                                break;
                            case 3:
                                documentType = DocumentType.DRIVING_HISTORY_CARD;
                                break;
                        }
                        if (documentType != null) {
                            DataLogger dataLogger = documentScanner.chipSession;
                            long currentTimeMillis = System.currentTimeMillis();
                            long elapsedSinceStart = ((ElapsedTimer) documentScanner.timer).elapsedSinceStart();
                            long elapsedInCurrentPhase = ((ElapsedTimer) documentScanner.timer).elapsedInCurrentPhase();
                            documentScanner.timeouts.getDelayMillis();
                            TimedData timedData = new TimedData(currentTimeMillis, elapsedSinceStart, elapsedInCurrentPhase, 15, documentType.code);
                            ProcessorPair chipEventData = new ProcessorPair(cvEvent, timedData);
                            ((LocalDataLogger) dataLogger).logKpiCvHigh(chipEventData);
                        }
                    }
                }
            }
        } catch (CaptureException e) {
            // A CaptureException from the timeout check is reported as UNEXPECTED instead of
            // propagating, so the rest of the frame still runs.
            documentScanner.stateHolder.report(CameraError.UNEXPECTED, e);
        }
        // Read after the timeout check, so any state change made by report() above is visible from
        // here on.
        VerificationFlowState verificationFlowState = this.appContext.sessionHolder.session.state;
        // A recorded card type means capture ended with a result. The dialog then replaces every
        // toast and overlay update for this frame, though the hint, the step work and the flow
        // advance below still run.
        if (verificationFlowState.hasCardType()) {
            handleCaptureResult(verificationFlowState.cardType);
        } else {
            // While the diagonal step is in START, VisibilityUpdateTask is posted. Once its toast
            // is dismissed, ShowViewsTask is posted. Only one of these two states can hold on a
            // given frame.
            if (verificationFlowState.isDiagonalCapture() && verificationFlowState.diagonalProgress.cardCaptureState == ScanState.START) {
                DocumentCaptureFragment documentCaptureFragment = (DocumentCaptureFragment) this.view;
                VisibilityUpdateTask visibilityUpdateTask = new VisibilityUpdateTask(documentCaptureFragment);
                Activity activity = documentCaptureFragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(visibilityUpdateTask);
                }
            }
            if (verificationFlowState.isDiagonalCapture() && verificationFlowState.diagonalProgress.cardCaptureState == ScanState.TOAST_DISMISSED) {
                DocumentCaptureFragment documentCaptureFragment2 = (DocumentCaptureFragment) this.view;
                ShowViewsTask showViewsTask = new ShowViewsTask(documentCaptureFragment2);
                Activity activity2 = documentCaptureFragment2.getActivity();
                if (activity2 != null) {
                    activity2.runOnUiThread(showViewsTask);
                }
            }
            DocumentCardType defaultCardType = DocumentCardType.DRIVER_LICENCE;
            DocumentCardType documentCardType;
            // In the diagonal SHOW_TOAST state the toast names the card by front type ordinal: 0
            // DRIVER_LICENCE, 1 MY_NUMBER_CARD, 2 RESIDENCE, 3 DRIVING_HISTORY_CARD. Any other
            // state or ordinal shows no toast.
            if (verificationFlowState.isDiagonalCapture() && verificationFlowState.diagonalProgress.cardCaptureState == ScanState.SHOW_TOAST) {
                switch (verificationFlowState.frontImage.ordinal()) {
                    case 0:
                        documentCardType = DocumentCardType.DRIVER_LICENCE;
                        break;
                    case 1:
                        documentCardType = DocumentCardType.MY_NUMBER_CARD;
                        break;
                    case 2:
                        documentCardType = DocumentCardType.RESIDENCE;
                        break;
                    case 3:
                        documentCardType = DocumentCardType.DRIVING_HISTORY_CARD;
                        break;
                    default:
                        documentCardType = null;
                        break;
                }
            } else {
                documentCardType = null;
            }
            if (documentCardType != null) {
                DocumentCaptureFragment documentCaptureFragment3 = (DocumentCaptureFragment) this.view;
                ToastPresenter toastPresenter = new ToastPresenter(documentCaptureFragment3, documentCardType);
                Activity activity3 = documentCaptureFragment3.getActivity();
                if (activity3 != null) {
                    activity3.runOnUiThread(new ActivityRunnable(toastPresenter, activity3));
                }
            }
            // The card rectangle can be null, in which case neither the frame rect nor the crop
            // overlay is updated this frame.
            BoundingBox cardRect = this.cameraSource.build().second;
            if (cardRect != null) {
                int left = cardRect.left;
                int top = cardRect.top;
                int width = cardRect.width;
                int height = cardRect.height;
                // The frame rect is pushed only when the front or back progress reports a changed
                // frame height. Its right and bottom edges are left+width and top+height, so left
                // 40, top 200, width 600 and height 180 give 40, 200, 640, 380.
                if ((verificationFlowState.isFrontCapture() && verificationFlowState.frontProgress.isCardFrameHeightChanged()) || (verificationFlowState.verificationFlow == VerificationStep2.CARD_CAPTURE_BACK && verificationFlowState.backProgress.isCardFrameHeightChanged())) {
                    DocumentCaptureFragment documentCaptureFragment4 = (DocumentCaptureFragment) this.view;
                    FrameRectUpdate frameRectUpdate = new FrameRectUpdate(documentCaptureFragment4, left, top, left + width, top + height);
                    Activity activity4 = documentCaptureFragment4.getActivity();
                    if (activity4 != null) {
                        activity4.runOnUiThread(frameRectUpdate);
                    }
                } else if (verificationFlowState.isDiagonalCapture() && verificationFlowState.diagonalProgress.cardCaptureState == ScanState.TOAST_DISMISSED) {
                    // the diagonal crop is a horizontal band centred in the card frame
                    int cropHeight = (int) (width * 0.3933);
                    // Example: width 1000, height 800 and top 100 give cropHeight 393 and cropTop
                    // 100 + (int)(400 - 196.5) = 303, so the band runs from 303 to 696.
                    int cropTop = top + (int) (height / 2.0F - cropHeight / 2.0F);
                    DocumentCaptureFragment documentCaptureFragment5 = (DocumentCaptureFragment) this.view;
                    CropOverlayUpdate cropOverlayUpdate = new CropOverlayUpdate(documentCaptureFragment5, left, cropTop, left + width, cropHeight + cropTop);
                    Activity activity5 = documentCaptureFragment5.getActivity();
                    if (activity5 != null) {
                        activity5.runOnUiThread(cropOverlayUpdate);
                    }
                }
            }
        }
        // The scan session is wiped and refilled on every frame, so each frame's guide, frame and
        // label decisions come only from the current flow state.
        FocusController focusController = this.appContext.focusController;
        ScanSession scanSession = focusController.scan;
        scanSession.reader = null;
        scanSession.handler = null;
        scanSession.data = null;
        scanSession.cardType = null;
        VerificationFlowState verificationFlowState2 = focusController.controller.state;
        scanSession.cardType = verificationFlowState2.frontImage;
        ScanState scanState = verificationFlowState2.frontProgress.cardCaptureState;
        ScanState scanState2 = verificationFlowState2.diagonalProgress.cardCaptureState;
        ScanState scanState3 = verificationFlowState2.backProgress.cardCaptureState;
        CaptureStep captureStep = null;
        // Maps the step ordinal and that step's scan state to a CaptureStep. Step 0 gives START
        // and step 7 gives SHOW_COMPLETE_DIALOG. Steps 2, 3 and 4 read the front, diagonal and
        // back progress, where scan state ordinals 4, 10, 7 and 8 give the SHOW_TOAST, SUCCESS,
        // OFF and ON steps. Any other pair leaves the step null, for example step 2 with scan
        // state ordinal 0.
        int ordinal = verificationFlowState2.verificationFlow.ordinal();
        if (ordinal != 0) {
            if (ordinal == 7) {
                captureStep = CaptureStep.SHOW_COMPLETE_DIALOG;
            } else if (ordinal == 2) {
                int ordinal2 = scanState.ordinal();
                if (ordinal2 == 4) {
                    captureStep = CaptureStep.CAPTURE_FRONT_SHOW_TOAST;
                } else if (ordinal2 == 10) {
                    captureStep = CaptureStep.CAPTURE_FRONT_SUCCESS;
                } else if (ordinal2 == 7) {
                    captureStep = CaptureStep.CAPTURE_FRONT_OFF;
                } else if (ordinal2 == 8) {
                    captureStep = CaptureStep.CAPTURE_FRONT_ON;
                }
            } else if (ordinal == 3) {
                int ordinal3 = scanState2.ordinal();
                if (ordinal3 == 4) {
                    captureStep = CaptureStep.CAPTURE_DIAGONAL_SHOW_TOAST;
                } else if (ordinal3 == 10) {
                    captureStep = CaptureStep.CAPTURE_DIAGONAL_SUCCESS;
                } else if (ordinal3 == 7) {
                    captureStep = CaptureStep.CAPTURE_DIAGONAL_OFF;
                } else if (ordinal3 == 8) {
                    captureStep = CaptureStep.CAPTURE_DIAGONAL_ON;
                }
            } else if (ordinal == 4) {
                int ordinal4 = scanState3.ordinal();
                if (ordinal4 == 4) {
                    captureStep = CaptureStep.CAPTURE_BACK_SHOW_TOAST;
                } else if (ordinal4 == 10) {
                    captureStep = CaptureStep.CAPTURE_BACK_SUCCESS;
                } else if (ordinal4 == 7) {
                    captureStep = CaptureStep.CAPTURE_BACK_OFF;
                } else if (ordinal4 == 8) {
                    captureStep = CaptureStep.CAPTURE_BACK_ON;
                }
            }
        } else {
            captureStep = CaptureStep.START;
        }
        focusController.scan.reader = captureStep;
        VisibilityAction visibilityAction = null;
        // A recorded card type always gives DISMISS. Otherwise steps 1 and 7 dismiss, step 5
        // shows, and every other step leaves the action null.
        if (verificationFlowState2.hasCardType()) {
            visibilityAction = VisibilityAction.DISMISS;
        } else {
            int ordinal5 = verificationFlowState2.verificationFlow.ordinal();
            if (ordinal5 != 1) {
                if (ordinal5 == 5) {
                    visibilityAction = VisibilityAction.SHOW;
                } else if (ordinal5 == 7) {
                    visibilityAction = VisibilityAction.DISMISS;
                }
            } else {
                visibilityAction = VisibilityAction.DISMISS;
            }
        }
        ScanSession scanSession2 = focusController.scan;
        scanSession2.handler = visibilityAction;
        // data holds the recorded card type. The whole guide, frame, label and visibility block
        // below runs only while it is null.
        scanSession2.data = verificationFlowState2.cardType;
        if (scanSession2.data == null) {
            DocumentType productType = scanSession2.cardType;
            if (productType != null) {
                // Each front type drives its own guide. Ordinals 0, 1 and 2 reuse the fragment's
                // frameStateTask, setting guideStep, screenState or animationStep respectively and
                // nulling the other fields. Ordinal 3 posts a new HistoryCardStepTask instead.
                int ordinal6 = productType.ordinal();
                if (ordinal6 == 0) {
                    ScreenState defaultGuideStep = ScreenState.FRONT_OFF;
                    CaptureStep captureStep2 = scanSession2.reader;
                    ScreenState guideStep;
                    if (captureStep2 != null) {
                        // CaptureStep ordinals map as follows: 1 and 2 to FRONT_OFF, 3 to
                        // FRONT_ON, 4 to FRONT_SUCCESS, 5 and 6 to BACK_OFF, 7 to BACK_ON, 8 to
                        // BACK_SUCCESS, 9 and 10 to DIAGONAL_OFF, 11 to DIAGONAL_ON, 12 to
                        // DIAGONAL_SUCCESS. Ordinal 0 or a null step posts nothing.
                        switch (captureStep2.ordinal()) {
                            case 1:
                            case 2:
                                guideStep = ScreenState.FRONT_OFF;
                                break;
                            case 3:
                                guideStep = ScreenState.FRONT_ON;
                                break;
                            case 4:
                                guideStep = ScreenState.FRONT_SUCCESS;
                                break;
                            case 5:
                            case 6:
                                guideStep = ScreenState.BACK_OFF;
                                break;
                            case 7:
                                guideStep = ScreenState.BACK_ON;
                                break;
                            case 8:
                                guideStep = ScreenState.BACK_SUCCESS;
                                break;
                            case 9:
                            case 10:
                                guideStep = ScreenState.DIAGONAL_OFF;
                                break;
                            case 11:
                                guideStep = ScreenState.DIAGONAL_ON;
                                break;
                            case 12:
                                guideStep = ScreenState.DIAGONAL_SUCCESS;
                                break;
                            default:
                                guideStep = null;
                                break;
                        }
                    } else {
                        guideStep = null;
                    }
                    if (guideStep != null) {
                        DocumentCaptureFragment documentCaptureFragment6 = (DocumentCaptureFragment) this.view;
                        // The same task object is reused across frames, so every one of its fields
                        // is overwritten, unused ones included, before it is posted.
                        FrameStateTask frameStateTask = documentCaptureFragment6.frameStateTask;
                        frameStateTask.target = documentCaptureFragment6.frameView;
                        frameStateTask.guideStep = guideStep;
                        frameStateTask.screenState = null;
                        frameStateTask.animationStep = null;
                        frameStateTask.extraState = null;
                        Activity activity6 = documentCaptureFragment6.getActivity();
                        if (activity6 != null) {
                            activity6.runOnUiThread(frameStateTask);
                        }
                    }
                } else if (ordinal6 == 1) {
                    ScreenState defaultScreenState = ScreenState.FRONT_OFF;
                    CaptureStep captureStep3 = scanSession2.reader;
                    ScreenState screenState;
                    if (captureStep3 != null) {
                        // This type has no BACK cases, so CaptureStep ordinals 5 to 8 post no
                        // guide for it.
                        switch (captureStep3.ordinal()) {
                            case 1:
                            case 2:
                                screenState = ScreenState.FRONT_OFF;
                                break;
                            case 3:
                                screenState = ScreenState.FRONT_ON;
                                break;
                            case 4:
                                screenState = ScreenState.FRONT_SUCCESS;
                                break;
                            case 9:
                            case 10:
                                screenState = ScreenState.DIAGONAL_OFF;
                                break;
                            case 11:
                                screenState = ScreenState.DIAGONAL_ON;
                                break;
                            case 12:
                                screenState = ScreenState.DIAGONAL_SUCCESS;
                                break;
                            default:
                                screenState = null;
                                break;
                        }
                    } else {
                        screenState = null;
                    }
                    if (screenState != null) {
                        DocumentCaptureFragment documentCaptureFragment7 = (DocumentCaptureFragment) this.view;
                        FrameStateTask frameStateTask2 = documentCaptureFragment7.frameStateTask;
                        frameStateTask2.target = documentCaptureFragment7.frameView;
                        frameStateTask2.guideStep = null;
                        frameStateTask2.screenState = screenState;
                        frameStateTask2.animationStep = null;
                        frameStateTask2.extraState = null;
                        Activity activity7 = documentCaptureFragment7.getActivity();
                        if (activity7 != null) {
                            activity7.runOnUiThread(frameStateTask2);
                        }
                    }
                } else if (ordinal6 == 2) {
                    ChipAnimationStep defaultAnimationStep = ChipAnimationStep.FRONT_OFF;
                    CaptureStep captureStep4 = scanSession2.reader;
                    ChipAnimationStep chipAnimationStep;
                    if (captureStep4 != null) {
                        // Same step mapping as the ordinal 0 guide, but into ChipAnimationStep
                        // values.
                        switch (captureStep4.ordinal()) {
                            case 1:
                            case 2:
                                chipAnimationStep = ChipAnimationStep.FRONT_OFF;
                                break;
                            case 3:
                                chipAnimationStep = ChipAnimationStep.FRONT_ON;
                                break;
                            case 4:
                                chipAnimationStep = ChipAnimationStep.FRONT_SUCCESS;
                                break;
                            case 5:
                            case 6:
                                chipAnimationStep = ChipAnimationStep.BACK_OFF;
                                break;
                            case 7:
                                chipAnimationStep = ChipAnimationStep.BACK_ON;
                                break;
                            case 8:
                                chipAnimationStep = ChipAnimationStep.BACK_SUCCESS;
                                break;
                            case 9:
                            case 10:
                                chipAnimationStep = ChipAnimationStep.DIAGONAL_OFF;
                                break;
                            case 11:
                                chipAnimationStep = ChipAnimationStep.DIAGONAL_ON;
                                break;
                            case 12:
                                chipAnimationStep = ChipAnimationStep.DIAGONAL_SUCCESS;
                                break;
                            default:
                                chipAnimationStep = null;
                                break;
                        }
                    } else {
                        chipAnimationStep = null;
                    }
                    if (chipAnimationStep != null) {
                        DocumentCaptureFragment documentCaptureFragment8 = (DocumentCaptureFragment) this.view;
                        FrameStateTask frameStateTask3 = documentCaptureFragment8.frameStateTask;
                        frameStateTask3.target = documentCaptureFragment8.frameView;
                        frameStateTask3.guideStep = null;
                        frameStateTask3.screenState = null;
                        frameStateTask3.animationStep = chipAnimationStep;
                        frameStateTask3.extraState = null;
                        Activity activity8 = documentCaptureFragment8.getActivity();
                        if (activity8 != null) {
                            activity8.runOnUiThread(frameStateTask3);
                        }
                    }
                } else if (ordinal6 == 3) {
                    ScreenState defaultHistoryStep = ScreenState.FRONT_OFF;
                    CaptureStep captureStep5 = scanSession2.reader;
                    ScreenState historyStep;
                    if (captureStep5 != null) {
                        // Same step mapping as the ordinal 0 guide, into ScreenState values
                        // carried by a separate task type.
                        switch (captureStep5.ordinal()) {
                            case 1:
                            case 2:
                                historyStep = ScreenState.FRONT_OFF;
                                break;
                            case 3:
                                historyStep = ScreenState.FRONT_ON;
                                break;
                            case 4:
                                historyStep = ScreenState.FRONT_SUCCESS;
                                break;
                            case 5:
                            case 6:
                                historyStep = ScreenState.BACK_OFF;
                                break;
                            case 7:
                                historyStep = ScreenState.BACK_ON;
                                break;
                            case 8:
                                historyStep = ScreenState.BACK_SUCCESS;
                                break;
                            case 9:
                            case 10:
                                historyStep = ScreenState.DIAGONAL_OFF;
                                break;
                            case 11:
                                historyStep = ScreenState.DIAGONAL_ON;
                                break;
                            case 12:
                                historyStep = ScreenState.DIAGONAL_SUCCESS;
                                break;
                            default:
                                historyStep = null;
                                break;
                        }
                    } else {
                        historyStep = null;
                    }
                    if (historyStep != null) {
                        DocumentCaptureFragment documentCaptureFragment9 = (DocumentCaptureFragment) this.view;
                        // A fresh task is built on each frame here, rather than reusing
                        // frameStateTask.
                        HistoryCardStepTask historyCardStepTask = new HistoryCardStepTask(documentCaptureFragment9, historyStep);
                        Activity activity9 = documentCaptureFragment9.getActivity();
                        if (activity9 != null) {
                            activity9.runOnUiThread(historyCardStepTask);
                        }
                    }
                }
            }
            DocumentFrameConfig defaultFrameConfig = DocumentFrameConfig.DRIVER_LICENSE_FRONT;
            // Only CaptureStep ordinals 1, 5 and 9 choose a frame config, for front, back and
            // diagonal, by front type. Ordinal 5 has no entry for type ordinal 1, so that type
            // gets no back frame. Every other step posts no frame config.
            CaptureStep captureStep6 = scanSession2.reader;
            DocumentFrameConfig documentFrameConfig;
            if (captureStep6 != null) {
                int ordinal9 = captureStep6.ordinal();
                if (ordinal9 != 1) {
                    if (ordinal9 != 5) {
                        if (ordinal9 == 9) {
                            int ordinal10 = scanSession2.cardType.ordinal();
                            if (ordinal10 == 0) {
                                documentFrameConfig = DocumentFrameConfig.DRIVER_LICENSE_DIAGONAL;
                            } else if (ordinal10 == 1) {
                                documentFrameConfig = DocumentFrameConfig.MY_NUMBER_CARD_DIAGONAL;
                            } else if (ordinal10 == 2) {
                                documentFrameConfig = DocumentFrameConfig.RESIDENCE_CARD_DIAGONAL;
                            } else if (ordinal10 == 3) {
                                documentFrameConfig = DocumentFrameConfig.DRIVING_HISTORY_CARD_DIAGONAL;
                            } else {
                                documentFrameConfig = null;
                            }
                        } else {
                            documentFrameConfig = null;
                        }
                    } else {
                        int ordinal11 = scanSession2.cardType.ordinal();
                        if (ordinal11 == 0) {
                            documentFrameConfig = DocumentFrameConfig.DRIVER_LICENSE_BACK;
                        } else if (ordinal11 == 2) {
                            documentFrameConfig = DocumentFrameConfig.RESIDENCE_CARD_BACK;
                        } else if (ordinal11 == 3) {
                            documentFrameConfig = DocumentFrameConfig.DRIVING_HISTORY_CARD_BACK;
                        } else {
                            documentFrameConfig = null;
                        }
                    }
                } else {
                    int ordinal12 = scanSession2.cardType.ordinal();
                    if (ordinal12 == 0) {
                        documentFrameConfig = DocumentFrameConfig.DRIVER_LICENSE_FRONT;
                    } else if (ordinal12 == 1) {
                        documentFrameConfig = DocumentFrameConfig.MY_NUMBER_CARD_FRONT;
                    } else if (ordinal12 == 2) {
                        documentFrameConfig = DocumentFrameConfig.RESIDENCE_CARD_FRONT;
                    } else if (ordinal12 == 3) {
                        documentFrameConfig = DocumentFrameConfig.DRIVING_HISTORY_CARD_FRONT;
                    } else {
                        documentFrameConfig = null;
                    }
                }
            } else {
                documentFrameConfig = null;
            }
            if (documentFrameConfig != null) {
                DocumentCaptureFragment documentCaptureFragment10 = (DocumentCaptureFragment) this.view;
                ChipUiRunnable chipUiRunnable = new ChipUiRunnable(documentCaptureFragment10, documentFrameConfig);
                Activity activity10 = documentCaptureFragment10.getActivity();
                if (activity10 != null) {
                    activity10.runOnUiThread(chipUiRunnable);
                }
            }
            DocumentGuideLabel defaultGuideLabel = DocumentGuideLabel.DRIVER_LICENSE_FRONT;
            // The guide label follows the same rule for steps 1 and 5 only. There is no diagonal
            // label, and type ordinal 1 gets no back label.
            CaptureStep captureStep7 = scanSession2.reader;
            DocumentGuideLabel documentGuideLabel;
            if (captureStep7 != null) {
                DocumentType productType2 = scanSession2.cardType;
                int ordinal13 = captureStep7.ordinal();
                if (ordinal13 != 1) {
                    if (ordinal13 == 5) {
                        int ordinal14 = productType2.ordinal();
                        if (ordinal14 == 0) {
                            documentGuideLabel = DocumentGuideLabel.DRIVER_LICENSE_BACK;
                        } else if (ordinal14 == 2) {
                            documentGuideLabel = DocumentGuideLabel.RESIDENCE_CARD_BACK;
                        } else if (ordinal14 == 3) {
                            documentGuideLabel = DocumentGuideLabel.DRIVING_HISTORY_CARD_BACK;
                        } else {
                            documentGuideLabel = null;
                        }
                    } else {
                        documentGuideLabel = null;
                    }
                } else {
                    int ordinal15 = productType2.ordinal();
                    if (ordinal15 == 0) {
                        documentGuideLabel = DocumentGuideLabel.DRIVER_LICENSE_FRONT;
                    } else if (ordinal15 == 1) {
                        documentGuideLabel = DocumentGuideLabel.MY_NUMBER_CARD_FRONT;
                    } else if (ordinal15 == 2) {
                        documentGuideLabel = DocumentGuideLabel.RESIDENCE_CARD_FRONT;
                    } else if (ordinal15 == 3) {
                        documentGuideLabel = DocumentGuideLabel.DRIVING_HISTORY_CARD_FRONT;
                    } else {
                        documentGuideLabel = null;
                    }
                }
            } else {
                documentGuideLabel = null;
            }
            if (documentGuideLabel != null) {
                DocumentCaptureFragment documentCaptureFragment11 = (DocumentCaptureFragment) this.view;
                FadeMessageAction2 fadeMessageAction = new FadeMessageAction2(documentCaptureFragment11, documentGuideLabel);
                Activity activity11 = documentCaptureFragment11.getActivity();
                if (activity11 != null) {
                    activity11.runOnUiThread(new ActivityRunnable(fadeMessageAction, activity11));
                }
            }
            // Visibility ordinal 0 calls showProgressDialog directly on the current thread.
            // Ordinal 1 posts DeferredStarter through runOnUiThread.
            VisibilityAction visibilityAction2 = scanSession2.handler;
            if (visibilityAction2 != null) {
                int ordinal16 = visibilityAction2.ordinal();
                if (ordinal16 != 0) {
                    if (ordinal16 == 1) {
                        DocumentCaptureFragment documentCaptureFragment12 = (DocumentCaptureFragment) this.view;
                        DeferredStarter deferredStarter = new DeferredStarter(documentCaptureFragment12);
                        Activity activity12 = documentCaptureFragment12.getActivity();
                        if (activity12 != null) {
                            activity12.runOnUiThread(deferredStarter);
                        }
                    }
                } else {
                    ((DocumentCaptureFragment) this.view).showProgressDialog();
                }
            }
        }
        DocumentHint defaultHint = DocumentHint.REQUEST_POSITION_ADJUSTMENT;
        // The hint is computed on every frame, outside the card-type check. Steps 2, 3 and 4 use
        // the front, diagonal and back progress, and any other step hides the hint with GONE.
        int flowOrdinal = verificationFlowState.verificationFlow.ordinal();
        CardCaptureFlow hintProgress;
        if (flowOrdinal == 2) {
            hintProgress = verificationFlowState.frontProgress;
        } else if (flowOrdinal == 3) {
            hintProgress = verificationFlowState.diagonalProgress;
        } else if (flowOrdinal == 4) {
            hintProgress = verificationFlowState.backProgress;
        } else {
            hintProgress = null;
        }
        DocumentHint hint;
        if (hintProgress == null) {
            hint = DocumentHint.GONE;
        } else {
            ScanState hintScanState = hintProgress.cardCaptureState;
            DetectionResult lastDetectionResult = hintProgress.cardDetectionStatus;
            // Only the CARD_OFF state shows a hint, chosen from the last detection result:
            // HAS_HIGHLIGHT, IS_DARK and IS_BLUR each get their own hint, and any other result
            // asks for a position adjustment. For example, CARD_OFF with IS_DARK shows TOO_DARK,
            // while CARD_ON with IS_DARK shows GONE.
            hint = hintScanState == ScanState.CARD_OFF
                    ? lastDetectionResult == DetectionResult.HAS_HIGHLIGHT ? DocumentHint.HAS_LIGHTINGS
                    : lastDetectionResult == DetectionResult.IS_DARK ? DocumentHint.TOO_DARK
                    : lastDetectionResult == DetectionResult.IS_BLUR ? DocumentHint.BLURRED
                    : DocumentHint.REQUEST_POSITION_ADJUSTMENT
                    : DocumentHint.GONE;
        }
        DocumentCaptureFragment hintFragment = (DocumentCaptureFragment) this.view;
        // hintTask is reused on every frame, so its target and hint are overwritten before it is
        // posted.
        HintTask hintTask = hintFragment.hintTask;
        hintTask.target = hintFragment.hintView;
        hintTask.hint = hint;
        Activity hintActivity = hintFragment.getActivity();
        if (hintActivity != null) {
            hintActivity.runOnUiThread(hintTask);
        }
        // Steps 2, 3 and 4 run the frame pipeline for the front, diagonal and back sides. Steps 5
        // and 7 run one-off actions, and every other step does no frame work.
        switch (verificationFlowState.verificationFlow.ordinal()) {
            case 2:
                processFrameSide(byteCursor, CaptureSide.FRONT);
                break;
            case 3:
                processFrameSide(byteCursor, CaptureSide.DIAGONAL);
                break;
            case 4:
                processFrameSide(byteCursor, CaptureSide.BACK);
                break;
            // Step 5 logs VERIFICATION_START and starts verification polling. Step 5 has no end
            // condition below, so canAdvance stays true and the flow moves on to step 6 at the end
            // of this same call. The request is therefore started from a single frame.
            case 5: {
                DocumentType productType = verificationFlowState.frontImage;
                StatusCode status = verificationFlowState.diagonalImage;
                if (productType != null) {
                    int typeOrdinal = productType.ordinal();
                    EventCode event;
                    if (typeOrdinal != 0 && typeOrdinal != 1 && typeOrdinal != 2 && typeOrdinal != 3) {
                        event = null;
                    } else {
                        event = EventCode.findEvent(StepCode.VERIFICATION_START, productType, status);
                    }
                    if (event != null) {
                        DataLogger dataLogger = this.resultCallback;
                        ResultPair3 record = EventResultFactory.create(event, null);
                        ((LocalDataLogger) dataLogger).logKpi(record);
                    }
                }
                CaptureSequencer uploadController = (CaptureSequencer) this.pipeline.sequencer;
                ViewMarker dispatcher = uploadController.dispatcher;
                ExecutorService primaryScheduler = uploadController.primaryScheduler;
                ExecutorService finalScheduler = uploadController.finalScheduler;
                MarkerInterfaceF2 retryPolicy = uploadController.retryPolicy;
                VerificationService verificationService = (VerificationService) dispatcher;
                verificationService.getClass();
                // The verification call is wrapped in an async callback set to a 1000 ms delay and
                // 60 attempts, then scheduled on primaryScheduler. The same VerificationWaitLogger
                // is attached as owner of the request and as observer of the scheduled task.
                ConnectingErrorHandler verificationCall = new ConnectingErrorHandler(verificationService, retryPolicy);
                CallbackTask2 request = new AsyncCallback(verificationCall);
                request.delay = 1000L;
                request.attempts = 60;
                VerificationWaitLogger errorObserver = new VerificationWaitLogger(verificationService);
                request.owner = errorObserver;
                DelayedTask scheduledRequest = new DelayedTask(request, primaryScheduler, 60, 1000L, errorObserver);
                int maxRetries = scheduledRequest.attempts;
                ErrorCallback observer = scheduledRequest.owner;
                ValidationCallback stateCallback = new ValidationCallback(uploadController);
                // Results pass through RetryCallback on finalScheduler to a ValidationCallback
                // bound to the sequencer, together with the scheduled task's attempt count and
                // observer.
                scheduledRequest.execute(new RetryingRequest.RetryCallback(scheduledRequest, stateCallback, finalScheduler, maxRetries, observer));
                break;
            }
            // Step 7 logs FUNCTION_INTERFACE_SUCCESS, builds the result, resets and reports OK.
            // Like step 5 it always advances, here to NOP, at the end of this call, so this block
            // runs once.
            case 7: {
                DocumentType productType = verificationFlowState.frontImage;
                StatusCode status = verificationFlowState.diagonalImage;
                if (productType != null) {
                    int typeOrdinal = productType.ordinal();
                    EventCode event;
                    if (typeOrdinal != 0 && typeOrdinal != 1 && typeOrdinal != 2 && typeOrdinal != 3) {
                        event = null;
                    } else {
                        event = EventCode.findEvent(StepCode.FUNCTION_INTERFACE_SUCCESS, productType, status);
                    }
                    if (event != null) {
                        DataLogger dataLogger = this.resultCallback;
                        ResultPair3 record = EventResultFactory.create(event, null);
                        ((LocalDataLogger) dataLogger).logKpi(record);
                    }
                }
                // Same closing order as onCancel, with buildResult in place of cancelByUser.
                this.appContext.finisher.buildResult();
                this.appContext.cleanupHandler.reset();
                this.flowListener.setResultListener(ResultCode.OK);
                break;
            }
        }
        // The step advances only while no card type is recorded. Step 0 needs viewReady and
        // captureDone, steps 2 to 4 need their side's progress to report isEnd, and step 6 needs
        // verificationDone. Steps 1, 5 and 7 keep the initial true, and any other ordinal is
        // false.
        VerificationFlowState verificationFlowState3 = this.appContext.flowHolder.session.state;
        if (verificationFlowState3.cardType == null) {
            switch (verificationFlowState3.verificationFlow.ordinal()) {
                case 0:
                    canAdvance = verificationFlowState3.viewReady && verificationFlowState3.captureDone;
                    break;
                case 1:
                case 5:
                case 7:
                    break;
                case 2:
                    canAdvance = verificationFlowState3.frontProgress.isEnd();
                    break;
                case 3:
                    canAdvance = verificationFlowState3.diagonalProgress.isEnd();
                    break;
                case 4:
                    canAdvance = verificationFlowState3.backProgress.isEnd();
                    break;
                case 6:
                    canAdvance = verificationFlowState3.verificationDone;
                    break;
                default:
                    canAdvance = false;
                    break;
            }
            // The transition table moves 0 to INIT_END, 1 to CARD_CAPTURE_FRONT, 2 to
            // CARD_CAPTURE_DIAGONAL (the preset value), 3 to CARD_CAPTURE_BACK, 4 to VERIFY_START,
            // 5 to VERIFY_WAIT, 6 to END and 7 to NOP. For example, a driver licence on the
            // diagonal step goes next to CARD_CAPTURE_BACK.
            if (canAdvance) {
                VerificationStep2 current = verificationFlowState3.verificationFlow;
                VerificationStep2 next = VerificationStep2.CARD_CAPTURE_DIAGONAL;
                if (current == next && verificationFlowState3.frontImage == DocumentType.MY_NUMBER_CARD) {
                    // the individual number card has no back side
                    verificationFlowState3.verificationFlow = VerificationStep2.VERIFY_START;
                } else {
                    switch (current.ordinal()) {
                        case 0:
                            next = VerificationStep2.INIT_END;
                            break;
                        case 1:
                            next = VerificationStep2.CARD_CAPTURE_FRONT;
                            break;
                        case 2:
                            break;
                        case 3:
                            next = VerificationStep2.CARD_CAPTURE_BACK;
                            break;
                        case 4:
                            next = VerificationStep2.VERIFY_START;
                            break;
                        case 5:
                            next = VerificationStep2.VERIFY_WAIT;
                            break;
                        case 6:
                            next = VerificationStep2.END;
                            break;
                        case 7:
                            next = VerificationStep2.NOP;
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + current);
                    }
                    verificationFlowState3.verificationFlow = next;
                }
                Logger flowLogger = verificationFlowState3.logger;
                Objects.toString(verificationFlowState3.verificationFlow);
                flowLogger.getClass();
            }
        }
        this.view.getClass();
        // The running flag is cleared last, after every state change and UI post for this frame.
        Camera2Controller cameraController2 = (Camera2Controller) ((DocumentCaptureFragment) this.view).cameraController;
        synchronized (cameraController2) {
            cameraController2.running = false;
        }
    }

    /**
     * Logs the error name with an empty detail, then shows a fatal screen. Error ordinals 0, 1 and
     * 2 show UNSUPPORTED_DEVICE_ERROR and every other ordinal shows ERROR; for example ordinal 1
     * shows the unsupported-device screen and ordinal 3 shows ERROR.
     */
    @Override
    public void onComplete(CameraError2 cameraError2) {
        Logger logger = this.logger;
        Objects.toString(cameraError2);
        logger.getClass();
        DataLogger dataLogger = this.resultCallback;
        String name = cameraError2.name();
        ((LocalDataLogger) dataLogger).logError(name, "");
        DocumentErrorType maintenance = DocumentErrorType.MAINTENANCE;
        int ordinal = cameraError2.ordinal();
        showScreen(ordinal != 0 && ordinal != 1 && ordinal != 2 ? DocumentErrorType.ERROR : DocumentErrorType.UNSUPPORTED_DEVICE_ERROR);
    }

    /**
     * Logs the error name with the native code as text, for example "nativeErrorCode: -3" for code
     * -3, then always shows ERROR.
     */
    @Override
    public void onProgress(CameraError2 cameraError2, int nativeErrorCode) {
        Logger logger = this.logger;
        Objects.toString(cameraError2);
        logger.getClass();
        DataLogger dataLogger = this.resultCallback;
        String name = cameraError2.name();
        String logValue = "nativeErrorCode: " + nativeErrorCode;
        ((LocalDataLogger) dataLogger).logError(name, logValue);
        showScreen(DocumentErrorType.ERROR);
    }

    /**
     * Logs the error name together with the throwable itself, then always shows ERROR.
     */
    @Override
    public void onFailure(CameraError2 cameraError2, Throwable th) {
        Logger logger = this.logger;
        Objects.toString(cameraError2);
        Objects.toString(th);
        logger.getClass();
        DataLogger dataLogger = this.resultCallback;
        String name = cameraError2.name();
        ((LocalDataLogger) dataLogger).logError(name, th);
        showScreen(DocumentErrorType.ERROR);
    }

    /**
     * Runs one frame through six stages: top-margin adjustment, crop and scale, detection and
     * quality scoring, keeping a successful capture, sending images, and the per-side scan state
     * machine. Each stage reads the flow state through its own collaborator's holder. captureSide
     * decides which detector, progress object and state machine are used.
     */
    public final void processFrameSide(ByteCursor byteCursor, CaptureSide captureSide) {
        ChipSessionDependencies documentSession = (ChipSessionDependencies) this.appContext.chipDeps;
        VerificationFlowState verificationFlowState = documentSession.config.state;
        boolean shouldUpdateFrame;
        // The margin is recomputed only once the view is ready, only on steps 2 to 4, and only
        // when one of the three progress objects asks for a frame height update.
        if (verificationFlowState.viewReady) {
            int flowOrdinal = verificationFlowState.verificationFlow.ordinal();
            shouldUpdateFrame = (flowOrdinal == 2 || flowOrdinal == 3 || flowOrdinal == 4)
                    && (verificationFlowState.frontProgress.isUpdateCardFrameHeight() || verificationFlowState.backProgress.isUpdateCardFrameHeight() || verificationFlowState.diagonalProgress.isUpdateCardFrameHeight());
        } else {
            shouldUpdateFrame = false;
        }
        Integer num;
        if (shouldUpdateFrame) {
            documentSession.logger.getClass();
            CropRegion rect = documentSession.chipReader.region();
            // An empty region gives no margin.
            if (!rect.isEmpty()) {
                documentSession.logger.getClass();
                int start = rect.start;
                // On the front or back step the margin comes from nextIntInRange over the region's
                // start to end span, but a span under 20 gives none; start 100 and end 115 (span
                // 15) skip the update. On other steps the region's padding is used as it is.
                if (verificationFlowState.isBackOrFrontStep()) {
                    int end = rect.end;
                    if (end - start < 20) {
                        documentSession.logger.getClass();
                        num = null;
                    } else {
                        int edgeCardStart = documentSession.cardReader.nextIntInRange(start, end);
                        documentSession.logger.getClass();
                        documentSession.logger.getClass();
                        documentSession.logger.getClass();
                        num = edgeCardStart;
                    }
                } else {
                    int padding = documentSession.chipReader.region().padding;
                    documentSession.logger.getClass();
                    num = padding;
                }
            } else {
                documentSession.logger.getClass();
                num = null;
            }
        } else {
            num = null;
        }
        // A null margin means no TopMarginUpdater is posted this frame.
        if (num != null) {
            int cardTopMargin = num;
            DocumentCaptureFragment documentCaptureFragment = (DocumentCaptureFragment) this.view;
            TopMarginUpdater cardTopMarginTask = new TopMarginUpdater(documentCaptureFragment, cardTopMargin);
            Activity activity = documentCaptureFragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(cardTopMarginTask);
            }
        }
        CardCropSession captureSession = this.pipeline.captureSession;
        // Cropping runs only when the view is ready. Otherwise the candidate keeps whatever values
        // it was last given.
        if (captureSession.readiness.state.viewReady) {
            BitmapProcessor bitmapProcessor = captureSession.processor;
            // The YUV frame is converted to RGB and retained before it is cropped.
            RotatedBitmapHolder decoded = bitmapProcessor.yuvToRgb(byteCursor);
            bitmapProcessor.retain(decoded);
            RegionSpec regions = captureSession.cropHolder.build();
            // The crop width is the bitmap width divided by the region scale; for example 1920 /
            // 2.0 gives 960.
            float width = decoded.bitmap.getWidth() / (regions.scale * 1.0F);
            BoundingBox interpolated = regions.first;
            // With no first box there is nothing to crop, and the candidate is left as it was.
            if (interpolated != null) {
                RotatedBitmapHolder fullImage = captureSession.processor.crop(decoded, width, interpolated);
                captureSession.channels.drawFrame(fullImage);
                captureSession.scanTimer.getTimeoutSeconds();
                // width2 scales the crop to 300 pixels wide; a 1200-pixel crop gives 0.25. The
                // detectors below are passed the same 300.
                float width2 = 300 / (fullImage.bitmap.getWidth() * 1.0F);
                RotatedBitmapHolder scaledImage = captureSession.processor.scale(fullImage, width2);
                EventChannels channels = captureSession.channels.frameSet;
                Bitmap bitmap = scaledImage.bitmap;
                channels.onSuccess.setBitmap(bitmap, 0);
                ConfigHolder2 holder = captureSession.configHolder;
                BoundingBox fullRect = regions.first;
                BoundingBox scaledRect = regions.second;
                // The candidate holds both images, both boxes and both factors for the detectors:
                // zoomX receives the crop width and zoomY the 300-pixel scale factor.
                Candidate config = holder.config;
                config.primary = fullImage;
                config.secondary = scaledImage;
                config.bounds = fullRect;
                config.expandedBounds = scaledRect;
                config.zoomX = width;
                config.zoomY = width2;
            }
        }
        QualityController upload = (QualityController) this.pipeline.qualityController;
        VerificationFlowState current = upload.stateHolder.state;
        // Detection runs only when the state reports isAllProgressDone. It then branches on the
        // front type ordinal, and an ordinal outside 0 to 3 throws IllegalStateException.
        if (current.isAllProgressDone()) {
            Candidate input = upload.inputHolder.config;
            DetectionResult detection;
            int typeOrdinal = current.frontImage.ordinal();
            if (typeOrdinal == 0) {
                CaptureSide frontSide = CaptureSide.FRONT;
                // In the HIGH phase on the front side, more than 15000 ms spent in that phase
                // moves the timer to MIDDLE and logs MIDDLE_START. 15001 ms switches, while
                // exactly 15000 ms does not.
                if (captureSide == frontSide && ((ElapsedTimer) upload.timer).currentPhase() == TimingStats.Phase.HIGH) {
                    long highPhase = ((ElapsedTimer) upload.timer).elapsedInCurrentPhase();
                    upload.stepTimer.getDelayMillis();
                    if (highPhase > 15000L) {
                        ((ElapsedTimer) upload.timer).markMiddle();
                        DataLogger dataLogger = upload.session;
                        CvEvent cvEvent = CvEvent.EVENT_CV_MIDDLE_START;
                        long currentTimeMillis = System.currentTimeMillis();
                        long elapsedSinceStart = ((ElapsedTimer) upload.timer).elapsedSinceStart();
                        long elapsedInCurrentPhase = ((ElapsedTimer) upload.timer).elapsedInCurrentPhase();
                        upload.stepTimer.getDelayMillis();
                        TimedData timedData = new TimedData(currentTimeMillis, elapsedSinceStart, elapsedInCurrentPhase, 15, "01");
                        ProcessorPair chipEventData = new ProcessorPair(cvEvent, timedData);
                        ((LocalDataLogger) dataLogger).logKpiCvHigh(chipEventData);
                    }
                }
                ImageChecker imageChecker = upload.checker;
                upload.stepTimer.getTimeoutSeconds();
                boolean isHighPhase = ((ElapsedTimer) upload.timer).currentPhase() == TimingStats.Phase.HIGH;
                CardImageChecker checker = (CardImageChecker) imageChecker;
                checker.getClass();
                int sideOrdinal = captureSide.ordinal();
                if (sideOrdinal == 0) {
                    // The front side uses the expanded box and then evaluateQuality with the
                    // HIGH-phase flag. The diagonal uses the inset box on the front document type,
                    // and the back uses the expanded box on the back type.
                    detection = checker.detectWithExpandedBox(DocumentType3.DRIVER_LICENSE_FRONT, input, 300);
                    if (detection == DetectionResult.SUCCESS) {
                        detection = checker.evaluateQuality(input, isHighPhase);
                    }
                } else if (sideOrdinal == 1) {
                    detection = checker.detectWithInsetBox(DocumentType3.DRIVER_LICENSE_FRONT, input, 300);
                } else if (sideOrdinal == 2) {
                    detection = checker.detectWithExpandedBox(DocumentType3.DRIVER_LICENSE_BACK, input, 300);
                } else {
                    detection = null;
                }
                // Phase changes and best-frame tracking apply only to the front side.
                if (captureSide == frontSide) {
                    // An acceptable detection during PRE moves the timer to HIGH and logs
                    // HIGH_START, so later frames take the HIGH-phase branch above.
                    if (detection.isAcceptable() && ((ElapsedTimer) upload.timer).currentPhase() == TimingStats.Phase.PRE) {
                        ((ElapsedTimer) upload.timer).markHigh();
                        DataLogger dataLogger = upload.session;
                        CvEvent cvEvent = CvEvent.EVENT_CV_HIGH_START;
                        long currentTimeMillis = System.currentTimeMillis();
                        long elapsedSinceStart = ((ElapsedTimer) upload.timer).elapsedSinceStart();
                        long elapsedInCurrentPhase = ((ElapsedTimer) upload.timer).elapsedInCurrentPhase();
                        upload.stepTimer.getDelayMillis();
                        TimedData timedData = new TimedData(currentTimeMillis, elapsedSinceStart, elapsedInCurrentPhase, 15, "01");
                        ProcessorPair chipEventData = new ProcessorPair(cvEvent, timedData);
                        ((LocalDataLogger) dataLogger).logKpiCvHigh(chipEventData);
                    }
                    // A successful frame whose sharpness beats the stored best replaces it and
                    // records its dark, highlight and blur levels. Any non-success resets the best
                    // to 0. For example, scores 700, 650 and 900 keep 700 and then 900, while a
                    // failed frame between them would let 650 take its place.
                    if (detection == DetectionResult.SUCCESS) {
                        double sharpnessScore = ((CardImageChecker) upload.checker).sharpnessScore;
                        FrameBuffer uploadBuffer = upload.frameBuffer;
                        if (sharpnessScore > uploadBuffer.offset) {
                            uploadBuffer.offset = sharpnessScore;
                            uploadBuffer.flush();
                            CardImageChecker scoreChecker = (CardImageChecker) upload.checker;
                            // The levels are kept as currentFrame (dark), previousFrame
                            // (highlight) and pendingFrame (blur). The front stable event in the
                            // state machine reads them back in that order.
                            upload.frameBuffer.currentFrame = scoreChecker.toScoreLevel(scoreChecker.darkLevel);
                            upload.frameBuffer.previousFrame = scoreChecker.toScoreLevel(scoreChecker.highlightLevel);
                            upload.frameBuffer.pendingFrame = scoreChecker.toScoreLevel(scoreChecker.blurLevel);
                        }
                    } else {
                        FrameBuffer resetBuffer = upload.frameBuffer;
                        resetBuffer.offset = 0.0;
                        resetBuffer.resetCapture();
                    }
                }
            } else if (typeOrdinal == 1) {
                // Same phase checks as ordinal 0, logged with a different tag string.
                CaptureSide frontSide = CaptureSide.FRONT;
                if (captureSide == frontSide && ((ElapsedTimer) upload.timer).currentPhase() == TimingStats.Phase.HIGH) {
                    long highPhase = ((ElapsedTimer) upload.timer).elapsedInCurrentPhase();
                    upload.stepTimer.getDelayMillis();
                    if (highPhase > 15000L) {
                        ((ElapsedTimer) upload.timer).markMiddle();
                        DataLogger dataLogger = upload.session;
                        CvEvent cvEvent = CvEvent.EVENT_CV_MIDDLE_START;
                        long currentTimeMillis = System.currentTimeMillis();
                        long elapsedSinceStart = ((ElapsedTimer) upload.timer).elapsedSinceStart();
                        long elapsedInCurrentPhase = ((ElapsedTimer) upload.timer).elapsedInCurrentPhase();
                        upload.stepTimer.getDelayMillis();
                        TimedData timedData = new TimedData(currentTimeMillis, elapsedSinceStart, elapsedInCurrentPhase, 15, "02");
                        ProcessorPair chipEventData = new ProcessorPair(cvEvent, timedData);
                        ((LocalDataLogger) dataLogger).logKpiCvHigh(chipEventData);
                    }
                }
                ImageChecker imageChecker = upload.checker;
                upload.stepTimer.getTimeoutSeconds();
                boolean isHighPhase = ((ElapsedTimer) upload.timer).currentPhase() == TimingStats.Phase.HIGH;
                CardImageChecker checker = (CardImageChecker) imageChecker;
                checker.getClass();
                int sideOrdinal = captureSide.ordinal();
                if (sideOrdinal == 0) {
                    // This type scores quality inline instead of through evaluateQuality. After a
                    // successful detection, the candidate's box is rescaled onto the full and
                    // scaled images, and the scaled crop is measured.
                    detection = checker.detectWithExpandedBox(DocumentType3.MY_NUMBER_CARD_FRONT, input, 300);
                    DetectionResult success = DetectionResult.SUCCESS;
                    if (detection == success) {
                        float fullWidth = input.primary.bitmap.getWidth();
                        BoundingBox fullRect = input.bounds;
                        // The factor is image width over box width; a 1200-wide image with a
                        // 960-wide box gives 1.25.
                        BoundingBox normalizedRectForFullImage = checker.interpolateRect(fullWidth / (fullRect.width * 1.0F), fullRect, input.expandedBounds);
                        float scaledWidth = input.secondary.bitmap.getWidth();
                        BoundingBox fullRect2 = input.bounds;
                        BoundingBox normalizedRectForScaledImage = checker.interpolateRect(scaledWidth / (fullRect2.width * 1.0F), fullRect2, input.expandedBounds);
                        Bitmap fullBitmap = input.primary.bitmap;
                        ImageCompressor fullCropper = checker.cropper;
                        int fullLeft = normalizedRectForFullImage.left;
                        int fullTop = normalizedRectForFullImage.top;
                        int fullRectWidth = normalizedRectForFullImage.width;
                        int fullRectHeight = normalizedRectForFullImage.height;
                        ((BitmapHelper) fullCropper).cropBitmap(fullBitmap, fullLeft, fullTop, fullRectWidth, fullRectHeight);
                        Bitmap scaledBitmap = input.secondary.bitmap;
                        ImageCompressor scaledCropper = checker.cropper;
                        int scaledLeft = normalizedRectForScaledImage.left;
                        int scaledTop = normalizedRectForScaledImage.top;
                        int scaledRectWidth = normalizedRectForScaledImage.width;
                        int scaledRectHeight = normalizedRectForScaledImage.height;
                        Bitmap croppedBitmap = ((BitmapHelper) scaledCropper).cropBitmap(scaledBitmap, scaledLeft, scaledTop, scaledRectWidth, scaledRectHeight);
                        BitmapTransformer imageProcessor = checker.model;
                        imageProcessor.getClass();
                        // The crop goes through the checker's model, then is turned into a pixel
                        // array and grayscale before the four metrics are taken.
                        ByteArrayReader grayImage = GrayscaleConverter.toGrayscale(BitmapPixelConverter.toPixelArray(imageProcessor.apply(croppedBitmap)));
                        double brightness = ImageMetrics.computeMeanBrightness(grayImage);
                        double threshold = ImageMetrics.computeThreshold(grayImage);
                        double sharpness = ImageMetrics.computeVariance(grayImage);
                        Pair3 lightCoverage = ImageMetrics.computeRatios(grayImage);
                        QualityLevel highLevel = QualityLevel.High;
                        QualityLevel darkLevel;
                        // Brightness below 0.45 is Low, below 0.55 Middle, otherwise High; 0.5 is
                        // Middle.
                        if (brightness < 0.45) {
                            darkLevel = QualityLevel.Low;
                        } else if (brightness < 0.55) {
                            darkLevel = QualityLevel.Middle;
                        } else {
                            darkLevel = highLevel;
                        }
                        QualityLevel blurLevel;
                        // Variance below 500 is Low, below 1500 Middle, otherwise High; 800 is
                        // Middle.
                        if (sharpness < 500.0) {
                            blurLevel = QualityLevel.Low;
                        } else if (sharpness < 1500.0) {
                            blurLevel = QualityLevel.Middle;
                        } else {
                            blurLevel = highLevel;
                        }
                        QualityLevel highlightLevel = highLevel;
                        boolean overThreshold = threshold > 0.01;
                        boolean overCoverage = ((Double) lightCoverage.first).doubleValue() > 0.003;
                        boolean overRatio = ((Double) lightCoverage.second).doubleValue() > 1.0;
                        // All three highlight flags give Low. Because & binds tighter than |, the
                        // Middle test reads as (overRatio and overCoverage) or overThreshold. So
                        // threshold 0.02 alone is Middle, coverage 0.004 with ratio 1.2 is Middle,
                        // and coverage alone stays High.
                        if (overThreshold & overCoverage & overRatio) {
                            highlightLevel = QualityLevel.Low;
                        } else if (overRatio & overCoverage | overThreshold) {
                            highlightLevel = QualityLevel.Middle;
                        }
                        // The score and levels are stored on the checker, where the best-frame
                        // tracking below reads them.
                        checker.sharpnessScore = sharpness;
                        checker.darkLevel = darkLevel;
                        checker.highlightLevel = highlightLevel;
                        checker.blurLevel = blurLevel;
                        darkLevel.toString();
                        highlightLevel.toString();
                        blurLevel.toString();
                        // Levels are checked dark, then highlight, then blur, and the first one
                        // isLevelAcceptable rejects for this phase decides the result. For
                        // example, with a rejected dark level and a rejected blur level, IS_DARK
                        // is reported.
                        if (!checker.isLevelAcceptable(darkLevel, isHighPhase)) {
                            checker.logger.getClass();
                            detection = DetectionResult.IS_DARK;
                        } else if (!checker.isLevelAcceptable(highlightLevel, isHighPhase)) {
                            checker.logger.getClass();
                            detection = DetectionResult.HAS_HIGHLIGHT;
                        } else if (!checker.isLevelAcceptable(blurLevel, isHighPhase)) {
                            checker.logger.getClass();
                            detection = DetectionResult.IS_BLUR;
                        } else {
                            checker.logger.getClass();
                            detection = success;
                        }
                    }
                } else if (sideOrdinal == 1) {
                    // The diagonal uses the inset box. This type has no back branch, so the back
                    // side gets a null detection.
                    detection = checker.detectWithInsetBox(DocumentType3.MY_NUMBER_CARD_FRONT, input, 300);
                } else {
                    detection = null;
                }
                if (captureSide == frontSide) {
                    if (detection.isAcceptable() && ((ElapsedTimer) upload.timer).currentPhase() == TimingStats.Phase.PRE) {
                        ((ElapsedTimer) upload.timer).markHigh();
                        DataLogger dataLogger = upload.session;
                        CvEvent cvEvent = CvEvent.EVENT_CV_HIGH_START;
                        long currentTimeMillis = System.currentTimeMillis();
                        long elapsedSinceStart = ((ElapsedTimer) upload.timer).elapsedSinceStart();
                        long elapsedInCurrentPhase = ((ElapsedTimer) upload.timer).elapsedInCurrentPhase();
                        upload.stepTimer.getDelayMillis();
                        TimedData timedData = new TimedData(currentTimeMillis, elapsedSinceStart, elapsedInCurrentPhase, 15, "02");
                        ProcessorPair chipEventData = new ProcessorPair(cvEvent, timedData);
                        ((LocalDataLogger) dataLogger).logKpiCvHigh(chipEventData);
                    }
                    if (detection == DetectionResult.SUCCESS) {
                        double sharpnessScore = ((CardImageChecker) upload.checker).sharpnessScore;
                        FrameBuffer uploadBuffer = upload.frameBuffer;
                        if (sharpnessScore > uploadBuffer.offset) {
                            uploadBuffer.offset = sharpnessScore;
                            uploadBuffer.flush();
                            CardImageChecker scoreChecker = (CardImageChecker) upload.checker;
                            upload.frameBuffer.currentFrame = scoreChecker.toScoreLevel(scoreChecker.darkLevel);
                            upload.frameBuffer.previousFrame = scoreChecker.toScoreLevel(scoreChecker.highlightLevel);
                            upload.frameBuffer.pendingFrame = scoreChecker.toScoreLevel(scoreChecker.blurLevel);
                        }
                    } else {
                        FrameBuffer resetBuffer = upload.frameBuffer;
                        resetBuffer.offset = 0.0;
                        resetBuffer.resetCapture();
                    }
                }
            } else if (typeOrdinal == 2) {
                // Ordinal 2 uses a single per-side detector and skips phase changes and best-frame
                // tracking.
                ImageChecker imageChecker = upload.checker;
                upload.stepTimer.getTimeoutSeconds();
                detection = ((CardImageChecker) imageChecker).detectBySide(captureSide, input, 300);
            } else if (typeOrdinal == 3) {
                // Ordinal 3 repeats the ordinal 0 checks on the same driver licence document
                // types, logged with its own tag string.
                CaptureSide frontSide = CaptureSide.FRONT;
                if (captureSide == frontSide && ((ElapsedTimer) upload.timer).currentPhase() == TimingStats.Phase.HIGH) {
                    long highPhase = ((ElapsedTimer) upload.timer).elapsedInCurrentPhase();
                    upload.stepTimer.getDelayMillis();
                    if (highPhase > 15000L) {
                        ((ElapsedTimer) upload.timer).markMiddle();
                        DataLogger dataLogger = upload.session;
                        CvEvent cvEvent = CvEvent.EVENT_CV_MIDDLE_START;
                        long currentTimeMillis = System.currentTimeMillis();
                        long elapsedSinceStart = ((ElapsedTimer) upload.timer).elapsedSinceStart();
                        long elapsedInCurrentPhase = ((ElapsedTimer) upload.timer).elapsedInCurrentPhase();
                        upload.stepTimer.getDelayMillis();
                        TimedData timedData = new TimedData(currentTimeMillis, elapsedSinceStart, elapsedInCurrentPhase, 15, "06");
                        ProcessorPair chipEventData = new ProcessorPair(cvEvent, timedData);
                        ((LocalDataLogger) dataLogger).logKpiCvHigh(chipEventData);
                    }
                }
                ImageChecker imageChecker = upload.checker;
                upload.stepTimer.getTimeoutSeconds();
                boolean isHighPhase = ((ElapsedTimer) upload.timer).currentPhase() == TimingStats.Phase.HIGH;
                CardImageChecker checker = (CardImageChecker) imageChecker;
                checker.getClass();
                int sideOrdinal = captureSide.ordinal();
                if (sideOrdinal == 0) {
                    detection = checker.detectWithExpandedBox(DocumentType3.DRIVER_LICENSE_FRONT, input, 300);
                    if (detection == DetectionResult.SUCCESS) {
                        detection = checker.evaluateQuality(input, isHighPhase);
                    }
                } else if (sideOrdinal == 1) {
                    detection = checker.detectWithInsetBox(DocumentType3.DRIVER_LICENSE_FRONT, input, 300);
                } else if (sideOrdinal == 2) {
                    detection = checker.detectWithExpandedBox(DocumentType3.DRIVER_LICENSE_BACK, input, 300);
                } else {
                    detection = null;
                }
                if (captureSide == frontSide) {
                    if (detection.isAcceptable() && ((ElapsedTimer) upload.timer).currentPhase() == TimingStats.Phase.PRE) {
                        ((ElapsedTimer) upload.timer).markHigh();
                        DataLogger dataLogger = upload.session;
                        CvEvent cvEvent = CvEvent.EVENT_CV_HIGH_START;
                        long currentTimeMillis = System.currentTimeMillis();
                        long elapsedSinceStart = ((ElapsedTimer) upload.timer).elapsedSinceStart();
                        long elapsedInCurrentPhase = ((ElapsedTimer) upload.timer).elapsedInCurrentPhase();
                        upload.stepTimer.getDelayMillis();
                        TimedData timedData = new TimedData(currentTimeMillis, elapsedSinceStart, elapsedInCurrentPhase, 15, "06");
                        ProcessorPair chipEventData = new ProcessorPair(cvEvent, timedData);
                        ((LocalDataLogger) dataLogger).logKpiCvHigh(chipEventData);
                    }
                    if (detection == DetectionResult.SUCCESS) {
                        double sharpnessScore = ((CardImageChecker) upload.checker).sharpnessScore;
                        FrameBuffer uploadBuffer = upload.frameBuffer;
                        if (sharpnessScore > uploadBuffer.offset) {
                            uploadBuffer.offset = sharpnessScore;
                            uploadBuffer.flush();
                            CardImageChecker scoreChecker = (CardImageChecker) upload.checker;
                            upload.frameBuffer.currentFrame = scoreChecker.toScoreLevel(scoreChecker.darkLevel);
                            upload.frameBuffer.previousFrame = scoreChecker.toScoreLevel(scoreChecker.highlightLevel);
                            upload.frameBuffer.pendingFrame = scoreChecker.toScoreLevel(scoreChecker.blurLevel);
                        }
                    } else {
                        FrameBuffer resetBuffer = upload.frameBuffer;
                        resetBuffer.offset = 0.0;
                        resetBuffer.resetCapture();
                    }
                }
            } else {
                throw new IllegalStateException("Unexpected value: " + current.frontImage);
            }
            // The result goes to the progress object of the side being processed. It feeds the
            // state machine below and the next frame's hint.
            int sideOrdinal = captureSide.ordinal();
            if (sideOrdinal != 0) {
                if (sideOrdinal != 1) {
                    if (sideOrdinal == 2) {
                        upload.stateHolder.state.backProgress.updateDetectionStatus(detection);
                    }
                } else {
                    upload.stateHolder.state.diagonalProgress.updateDetectionStatus(detection);
                }
            } else {
                upload.stateHolder.state.frontProgress.updateDetectionStatus(detection);
            }
        }
        SessionConfigPair sessionConfigPair = this.pipeline.sessionConfig;
        VerificationFlowState state = sessionConfigPair.session.state;
        VerificationStep2 flow = state.verificationFlow;
        // When a side reaches SUCCESS its image is kept. The front side renders the frame, the
        // diagonal side copies onStop's bitmap and rotation into onClick, and the back side copies
        // the frame.
        if (flow == VerificationStep2.CARD_CAPTURE_FRONT && state.frontProgress.cardCaptureState == ScanState.SUCCESS) {
            sessionConfigPair.config.renderFrame();
        } else if (flow == VerificationStep2.CARD_CAPTURE_DIAGONAL && state.diagonalProgress.cardCaptureState == ScanState.SUCCESS) {
            EventChannels images = sessionConfigPair.config.frameSet;
            RotatedBitmapHolder diagonalImage = images.onClick;
            RotatedBitmapHolder currentImage = images.onStop;
            diagonalImage.setBitmap(currentImage.bitmap, currentImage.rotation);
        } else if (flow == VerificationStep2.CARD_CAPTURE_BACK && state.backProgress.cardCaptureState == ScanState.SUCCESS) {
            sessionConfigPair.config.copyFrame();
        }
        ConnectionRequester imageWriter = (ConnectionRequester) this.pipeline.imageWriter;
        VerificationFlowState writerState = imageWriter.sessionState.state;
        VerificationStep2 writerFlow = writerState.verificationFlow;
        EventChannels writerImages = imageWriter.config.frameSet;
        // Each step sends its own side's image when that progress reports isSendImage: onCancel
        // for the front, onClick for the diagonal, onLayout for the back.
        int writerOrdinal = writerFlow.ordinal();
        if (writerOrdinal != 2) {
            if (writerOrdinal != 3) {
                if (writerOrdinal == 4 && writerState.backProgress.isSendImage()) {
                    imageWriter.connect(writerImages.onLayout, DocumentSide.BACK);
                }
            } else if (writerState.diagonalProgress.isSendImage()) {
                imageWriter.connect(writerImages.onClick, DocumentSide.DIAGONAL);
            }
        } else if (writerState.frontProgress.isSendImage()) {
            imageWriter.connect(writerImages.onCancel, DocumentSide.FRONT);
        }
        // The per-side scan state machine works on scan state ordinals. 0 starts the side and 4
        // starts its guide. 10 holds the success feedback, 7 moves to CARD_ON on a successful
        // detection, and 8 falls back to CARD_OFF on a failed one. Any other state runs the side's
        // cleanup.
        int sideOrdinal = captureSide.ordinal();
        if (sideOrdinal != 0) {
            if (sideOrdinal != 1) {
                if (sideOrdinal == 2) {
                    BlurChecker blurChecker = (BlurChecker) this.pipeline.blurChecker;
                    VerificationFlowState backState = blurChecker.sessionController.state;
                    CardCaptureFlow backProgress = backState.backProgress;
                    DocumentType productType = backState.frontImage;
                    StatusCode statusCode = backState.diagonalImage;
                    blurChecker.sessionTimer.getMaxRetries();
                    int scanOrdinal = backProgress.cardCaptureState.ordinal();
                    if (scanOrdinal != 0) {
                        if (scanOrdinal != 4) {
                            if (scanOrdinal != 10) {
                                if (scanOrdinal != 7) {
                                    if (scanOrdinal != 8) {
                                        blurChecker.sessionController.onCleanup();
                                    } else if (!backProgress.isDetectionSuccess()) {
                                        blurChecker.sessionController.state.backProgress.cardCaptureState = ScanState.CARD_OFF;
                                    } else if (backProgress.stableCounter >= 3) {
                                        blurChecker.sessionController.state.backProgress.cardCaptureState = ScanState.CARD_STABLE;
                                    }
                                } else if (backProgress.isDetectionSuccess()) {
                                    blurChecker.sessionController.state.backProgress.cardCaptureState = ScanState.CARD_ON;
                                    // isViewReady is cleared on first use, so the FIRST_DETECTION
                                    // KPI is logged once until something sets the flag again.
                                    if (backProgress.isViewReady) {
                                        backProgress.isViewReady = false;
                                        if (productType != null) {
                                            int typeOrdinal = productType.ordinal();
                                            EventCode event;
                                            // Back-side KPIs cover type ordinals 0, 2 and 3;
                                            // ordinal 1 gets no back events.
                                            if (typeOrdinal != 0 && typeOrdinal != 2 && typeOrdinal != 3) {
                                                event = null;
                                            } else {
                                                event = EventCode.findEvent(StepCode.BACK_SIDE_FIRST_DETECTION, productType, statusCode);
                                            }
                                            if (event != null) {
                                                DataLogger dataLogger = blurChecker.chipSession;
                                                ResultPair3 record = EventResultFactory.create(event, null);
                                                ((LocalDataLogger) dataLogger).logKpi(record);
                                            }
                                        }
                                    }
                                }
                            } else {
                                CaptureSide backSide = CaptureSide.BACK;
                                // On the first success frame the device vibrates and the time is
                                // stored under this side. Later frames wait until isElapsed is
                                // true, then drop the timestamp and run cleanup, so the next
                                // success vibrates again.
                                if (!blurChecker.logSink.timestamps.containsKey(backSide)) {
                                    ((VibrationFeedback) blurChecker.vibration).vibrate();
                                    LogSink logSink = blurChecker.logSink;
                                    logSink.clock.getClass();
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    logSink.timestamps.put(backSide, elapsedRealtime);
                                } else if (blurChecker.logSink.isElapsed(backSide)) {
                                    blurChecker.logSink.timestamps.remove(backSide);
                                    blurChecker.sessionController.onCleanup();
                                }
                            }
                        } else {
                            // Guide start runs cleanup before writing the BACK_SIDE_GUIDE_START
                            // KPI.
                            blurChecker.sessionController.onCleanup();
                            if (productType != null) {
                                int typeOrdinal = productType.ordinal();
                                EventCode event;
                                if (typeOrdinal != 0 && typeOrdinal != 2 && typeOrdinal != 3) {
                                    event = null;
                                } else {
                                    event = EventCode.findEvent(StepCode.BACK_SIDE_GUIDE_START, productType, statusCode);
                                }
                                if (event != null) {
                                    DataLogger dataLogger = blurChecker.chipSession;
                                    ResultPair3 record = EventResultFactory.create(event, null);
                                    ((LocalDataLogger) dataLogger).logKpi(record);
                                }
                            }
                        }
                    } else {
                        // State 0 starts the back side: cleanup first, then the BACK_SIDE_START
                        // KPI.
                        blurChecker.sessionController.onCleanup();
                        if (productType != null) {
                            int typeOrdinal = productType.ordinal();
                            EventCode event;
                            if (typeOrdinal != 0 && typeOrdinal != 2 && typeOrdinal != 3) {
                                event = null;
                            } else {
                                event = EventCode.findEvent(StepCode.BACK_SIDE_START, productType, statusCode);
                            }
                            if (event != null) {
                                DataLogger dataLogger = blurChecker.chipSession;
                                ResultPair3 record = EventResultFactory.create(event, null);
                                ((LocalDataLogger) dataLogger).logKpi(record);
                            }
                        }
                    }
                }
            } else {
                // The diagonal side runs the same machine with onDiagonalCleanup and DIAGONAL_SIDE
                // events, and covers type ordinals 0 to 3.
                DiagonalChecker diagonalChecker = (DiagonalChecker) this.pipeline.diagonalChecker;
                VerificationFlowState diagonalState = diagonalChecker.sessionController.state;
                CardCaptureFlow diagonalProgress = diagonalState.diagonalProgress;
                DocumentType productType = diagonalState.frontImage;
                StatusCode statusCode = diagonalState.diagonalImage;
                diagonalChecker.sessionTimer.getMaxRetries();
                int scanOrdinal = diagonalProgress.cardCaptureState.ordinal();
                if (scanOrdinal != 0) {
                    if (scanOrdinal != 4) {
                        if (scanOrdinal != 10) {
                            if (scanOrdinal != 7) {
                                if (scanOrdinal != 8) {
                                    diagonalChecker.sessionController.onDiagonalCleanup();
                                } else if (!diagonalProgress.isDetectionSuccess()) {
                                    diagonalChecker.sessionController.state.diagonalProgress.cardCaptureState = ScanState.CARD_OFF;
                                } else if (diagonalProgress.stableCounter >= 3) {
                                    diagonalChecker.sessionController.state.diagonalProgress.cardCaptureState = ScanState.CARD_STABLE;
                                }
                            } else if (diagonalProgress.isDetectionSuccess()) {
                                diagonalChecker.sessionController.state.diagonalProgress.cardCaptureState = ScanState.CARD_ON;
                                if (diagonalProgress.isViewReady) {
                                    diagonalProgress.isViewReady = false;
                                    if (productType != null) {
                                        int typeOrdinal = productType.ordinal();
                                        EventCode event;
                                        if (typeOrdinal != 0 && typeOrdinal != 1 && typeOrdinal != 2 && typeOrdinal != 3) {
                                            event = null;
                                        } else {
                                            event = EventCode.findEvent(StepCode.DIAGONAL_SIDE_FIRST_DETECTION, productType, statusCode);
                                        }
                                        if (event != null) {
                                            DataLogger dataLogger = diagonalChecker.chipSession;
                                            ResultPair3 record = EventResultFactory.create(event, null);
                                            ((LocalDataLogger) dataLogger).logKpi(record);
                                        }
                                    }
                                }
                            }
                        } else {
                            CaptureSide diagonalSide = CaptureSide.DIAGONAL;
                            if (!diagonalChecker.logSink.timestamps.containsKey(diagonalSide)) {
                                ((VibrationFeedback) diagonalChecker.vibration).vibrate();
                                LogSink logSink = diagonalChecker.logSink;
                                logSink.clock.getClass();
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                logSink.timestamps.put(diagonalSide, elapsedRealtime);
                            } else if (diagonalChecker.logSink.isElapsed(diagonalSide)) {
                                diagonalChecker.logSink.timestamps.remove(diagonalSide);
                                diagonalChecker.sessionController.onDiagonalCleanup();
                            }
                        }
                    } else {
                        diagonalChecker.sessionController.onDiagonalCleanup();
                        if (productType != null) {
                            int typeOrdinal = productType.ordinal();
                            EventCode event;
                            if (typeOrdinal != 0 && typeOrdinal != 1 && typeOrdinal != 2 && typeOrdinal != 3) {
                                event = null;
                            } else {
                                event = EventCode.findEvent(StepCode.DIAGONAL_SIDE_GUIDE_START, productType, statusCode);
                            }
                            if (event != null) {
                                DataLogger dataLogger = diagonalChecker.chipSession;
                                ResultPair3 record = EventResultFactory.create(event, null);
                                ((LocalDataLogger) dataLogger).logKpi(record);
                            }
                        }
                    }
                } else {
                    diagonalChecker.sessionController.onDiagonalCleanup();
                    if (productType != null) {
                        int typeOrdinal = productType.ordinal();
                        EventCode event;
                        if (typeOrdinal != 0 && typeOrdinal != 1 && typeOrdinal != 2 && typeOrdinal != 3) {
                            event = null;
                        } else {
                            event = EventCode.findEvent(StepCode.DIAGONAL_SIDE_START, productType, statusCode);
                        }
                        if (event != null) {
                            DataLogger dataLogger = diagonalChecker.chipSession;
                            ResultPair3 record = EventResultFactory.create(event, null);
                            ((LocalDataLogger) dataLogger).logKpi(record);
                        }
                    }
                }
            }
        } else {
            // The front side runs the same machine with onFrontCleanup, and adds CV timing events
            // for the stable and guide states.
            FrontChecker frontChecker = (FrontChecker) this.pipeline.frontChecker;
            VerificationFlowState frontState = frontChecker.sessionController.state;
            CardCaptureFlow frontProgress = frontState.frontProgress;
            DocumentType productType = frontState.frontImage;
            StatusCode statusCode = frontState.diagonalImage;
            frontChecker.sessionTimer.getMaxRetries();
            int scanOrdinal = frontProgress.cardCaptureState.ordinal();
            if (scanOrdinal != 0) {
                if (scanOrdinal != 4) {
                    if (scanOrdinal != 10) {
                        if (scanOrdinal != 7) {
                            if (scanOrdinal != 8) {
                                frontChecker.sessionController.onFrontCleanup();
                            } else if (!frontProgress.isDetectionSuccess()) {
                                frontChecker.sessionController.state.frontProgress.cardCaptureState = ScanState.CARD_OFF;
                            } else if (frontProgress.stableCounter >= 3) {
                                frontChecker.sessionController.state.frontProgress.cardCaptureState = ScanState.CARD_STABLE;
                                // The completion event names the phase reached: HIGH_COMPLETE
                                // while in HIGH, MIDDLE_COMPLETE otherwise. It carries the best
                                // frame's dark, highlight and blur levels stored by the tracking
                                // above.
                                CvEvent cvEvent = ((ElapsedTimer) frontChecker.timer).currentPhase() == TimingStats.Phase.HIGH ? CvEvent.EVENT_CV_HIGH_COMPLETE
                                        : CvEvent.EVENT_CV_MIDDLE_COMPLETE;
                                DocumentType currentType = frontChecker.sessionController.state.frontImage;
                                DocumentType documentType = frontChecker.documentType();
                                if (documentType != null) {
                                    DataLogger dataLogger = frontChecker.chipSession;
                                    long currentTimeMillis = System.currentTimeMillis();
                                    long elapsedSinceStart = ((ElapsedTimer) frontChecker.timer).elapsedSinceStart();
                                    long elapsedInCurrentPhase = ((ElapsedTimer) frontChecker.timer).elapsedInCurrentPhase();
                                    frontChecker.sessionTimer.getDelayMillis();
                                    String darkScore = FrontChecker.formatLevel(frontChecker.frameBuffer.currentFrame);
                                    String highlightScore = FrontChecker.formatLevel(frontChecker.frameBuffer.previousFrame);
                                    String blurScore = FrontChecker.formatLevel(frontChecker.frameBuffer.pendingFrame);
                                    TimedData timedData = new TimedData(currentTimeMillis, elapsedSinceStart, elapsedInCurrentPhase, 15, darkScore, highlightScore, blurScore, documentType.code);
                                    ProcessorPair chipEventData = new ProcessorPair(cvEvent, timedData);
                                    ((LocalDataLogger) dataLogger).logKpiCvHigh(chipEventData);
                                }
                            }
                        } else if (frontProgress.isDetectionSuccess()) {
                            frontChecker.sessionController.state.frontProgress.cardCaptureState = ScanState.CARD_ON;
                            if (frontProgress.isViewReady) {
                                frontProgress.isViewReady = false;
                                if (productType != null) {
                                    int typeOrdinal = productType.ordinal();
                                    EventCode event;
                                    if (typeOrdinal != 0 && typeOrdinal != 1 && typeOrdinal != 2 && typeOrdinal != 3) {
                                        event = null;
                                    } else {
                                        event = EventCode.findEvent(StepCode.FRONT_SIDE_FIRST_DETECTION, productType, statusCode);
                                    }
                                    if (event != null) {
                                        DataLogger dataLogger = frontChecker.chipSession;
                                        ResultPair3 record = EventResultFactory.create(event, null);
                                        ((LocalDataLogger) dataLogger).logKpi(record);
                                    }
                                }
                            }
                        }
                    } else {
                        CaptureSide frontSide = CaptureSide.FRONT;
                        if (!frontChecker.logSink.timestamps.containsKey(frontSide)) {
                            ((VibrationFeedback) frontChecker.vibration).vibrate();
                            LogSink logSink = frontChecker.logSink;
                            logSink.clock.getClass();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            logSink.timestamps.put(frontSide, elapsedRealtime);
                        } else if (frontChecker.logSink.isElapsed(frontSide)) {
                            frontChecker.logSink.timestamps.remove(frontSide);
                            frontChecker.sessionController.onFrontCleanup();
                        }
                    }
                } else {
                    frontChecker.sessionController.onFrontCleanup();
                    ElapsedTimer elapsedTimer = (ElapsedTimer) frontChecker.timer;
                    // Guide start replaces the timer's stats with a new TimingStats that starts
                    // now, so elapsedSinceStart in this GUIDE_START event and later events counts
                    // from this point.
                    TimingStats timingStats = elapsedTimer.stats = new TimingStats();
                    elapsedTimer.clock.getClass();
                    timingStats.startTime = SystemClock.elapsedRealtime();
                    DocumentType currentType = frontChecker.sessionController.state.frontImage;
                    DocumentType documentType = frontChecker.documentType();
                    if (documentType != null) {
                        DataLogger dataLogger = frontChecker.chipSession;
                        CvEvent cvEvent = CvEvent.EVENT_CV_GUIDE_START;
                        long currentTimeMillis = System.currentTimeMillis();
                        long elapsedSinceStart = ((ElapsedTimer) frontChecker.timer).elapsedSinceStart();
                        long elapsedInCurrentPhase = ((ElapsedTimer) frontChecker.timer).elapsedInCurrentPhase();
                        frontChecker.sessionTimer.getDelayMillis();
                        TimedData timedData = new TimedData(currentTimeMillis, elapsedSinceStart, elapsedInCurrentPhase, 15, documentType.code);
                        ProcessorPair chipEventData = new ProcessorPair(cvEvent, timedData);
                        ((LocalDataLogger) dataLogger).logKpiCvHigh(chipEventData);
                    }
                    if (productType != null) {
                        int typeOrdinal = productType.ordinal();
                        EventCode event;
                        if (typeOrdinal != 0 && typeOrdinal != 1 && typeOrdinal != 2 && typeOrdinal != 3) {
                            event = null;
                        } else {
                            event = EventCode.findEvent(StepCode.FRONT_SIDE_GUIDE_START, productType, statusCode);
                        }
                        if (event != null) {
                            DataLogger dataLogger = frontChecker.chipSession;
                            ResultPair3 record = EventResultFactory.create(event, null);
                            ((LocalDataLogger) dataLogger).logKpi(record);
                        }
                    }
                }
            } else {
                frontChecker.sessionController.onFrontCleanup();
                if (productType != null) {
                    int typeOrdinal = productType.ordinal();
                    EventCode event;
                    if (typeOrdinal != 0 && typeOrdinal != 1 && typeOrdinal != 2 && typeOrdinal != 3) {
                        event = null;
                    } else {
                        event = EventCode.findEvent(StepCode.FRONT_SIDE_START, productType, statusCode);
                    }
                    if (event != null) {
                        DataLogger dataLogger = frontChecker.chipSession;
                        ResultPair3 record = EventResultFactory.create(event, null);
                        ((LocalDataLogger) dataLogger).logKpi(record);
                    }
                }
            }
        }
    }

    /**
     * Reports the error type's code to cameraErrors and posts the fatal dialog through
     * runOnUiIfAttached. It then marks the face checker complete, the same ending as
     * handleCaptureResult's fatal path.
     */
    public final void showScreen(DocumentErrorType documentErrorType) {
        this.appContext.cameraErrors.onCameraError(documentErrorType.code);
        DocumentCaptureFragment documentCaptureFragment = (DocumentCaptureFragment) this.view;
        FragmentUiUtils.runOnUiIfAttached(documentCaptureFragment, new DocumentFatalDialogAction(documentCaptureFragment, documentErrorType));
        documentCaptureFragment.presenter.pipeline.faceChecker.markComplete();
    }

    /**
     * Reports the fixed code 5 to cameraErrors, lets the guidance handler run, and then reports
     * CANCEL to the listener.
     */
    public final void onTimeout() {
        CameraErrorHandler cameraErrors = this.appContext.cameraErrors;
        DocumentErrorType type = DocumentErrorType.MAINTENANCE;
        cameraErrors.onCameraError(5);
        ((DocumentResultHandler) this.appContext.guidance).handle();
        this.flowListener.setResultListener(ResultCode.CANCEL);
    }
}
