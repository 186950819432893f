/*
 * Runs a face capture session one camera frame at a time. Each frame passes through onResult in a
 * fixed order: the frame is converted and scaled, face rectangles are updated, then the checks for
 * the front, muscle and flash steps run, then events and results are recorded, capture or upload
 * requests are queued, and the step state moves forward. Last, handleReaderState turns the
 * resulting ReaderState into dialogs, frame layers, hints and flash colors on the fragment. The
 * step handlers read and write the ReaderState held by presenters inside components, so a handler
 * later in the order sees what earlier ones wrote on the same frame. Camera callbacks and
 * permission handling end in setError or a CANCEL event. handleBack and the COMPLETE branch fill
 * the FaceResultHolder, call cleanup and then send CANCEL or OK to the session.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationFace;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationFacePhoto;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationFacePhotoResultType;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationFaceResultType;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.face.FaceVerificationResultStatus;
import asia.liquidinc.ekyc.applicant.face.ui.ErrorState;
import asia.liquidinc.ekyc.applicant.face.ui.FaceError;
import asia.liquidinc.ekyc.applicant.face.ui.FaceHint;
import asia.liquidinc.ekyc.applicant.face.ui.FlashMode;
import asia.liquidinc.ekyc.applicant.face.ui.FrameLayer;
import asia.liquidinc.ekyc.applicant.face.ui.FrameState;
import asia.liquidinc.ekyc.applicant.face.ui.GuideStep;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Drives the face capture flow for one camera session. onResult handles each frame: it converts
 * the frame, lets every step handler react, advances the flow, and then refreshes the UI. The
 * error paths go through setError or handlePermissionDenied. view, session and brightness are
 * not set by the constructor and must be assigned before any callback arrives.
 */
public class FaceVerificationController implements ResultCallback9, ResultCallback10 {
    /**
     * Every method casts this to DocumentCaptureFragmentHost, so it must hold that type before the
     * first frame or callback arrives.
     */
    public ActivityHolder view;
    public ViewConfig config;
    public FaceUseCases components;
    /**
     * Receives the closing event: CANCEL from handleBack and handlePermissionDenied, and OK from
     * onResult once the step is COMPLETE.
     */
    public FaceSession session;
    public Logger logger;
    public ChipSession chipSession;
    public FrameAnalyzer analyzer;
    public TimeoutWatcher timeout;
    public FlashController flash;
    /**
     * Target of cleanup, which writes pendingBrightness back into it.
     */
    public FloatProperty brightness;
    public StateTimer timer;
    /**
     * A screen brightness waiting to be restored; null means there is nothing to restore. cleanup
     * writes it to brightness and sets it back to null, so a second cleanup leaves brightness
     * alone.
     */
    public Float pendingBrightness = null;

    /**
     * timerController is not stored. view, session and brightness stay unset here.
     */
    public FaceVerificationController(ViewConfig config,
                                      FaceUseCases components,
                                      Logger logger,
                                      ChipSession chipSession,
                                      FrameAnalyzer analyzer,
                                      TimeoutWatcher timeout,
                                      FlashController flash,
                                      StateTimer timer,
                                      TimerState timerController) {
        // Only references are stored here. No frame work starts until the camera delivers frames
        // through onResult.
        this.config = config;
        this.components = components;
        this.logger = logger;
        this.chipSession = chipSession;
        this.analyzer = analyzer;
        this.timeout = timeout;
        this.flash = flash;
        this.timer = timer;
    }

    /**
     * Maps the guide step's ordinal to one ProcessStep test. Ordinal 0 returns isFaceFront, 1
     * returns isFaceMuscle and 2 returns isFaceFlash. Any higher ordinal returns false, whatever
     * the step is.
     */
    public static boolean isGuideStepActive(FaceVerificationController controller, GuideStep guideStep, ReaderState state) {
        ProcessStep processStep = state.processStep;
        int ordinal = guideStep.ordinal();
        return ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? false : processStep.isFaceFlash() : processStep.isFaceMuscle()
                : processStep.isFaceFront();
    }

    /**
     * Records a back press as a user cancel. It logs a KPI event with code SE80001, marks the end
     * of the capture session with end type PRESS_BACK_BUTTON and runs the result dispatcher. It
     * then writes USER_CANCEL and the same code into the face result holder, restores brightness,
     * stops capture and sends CANCEL to the session.
     */
    public void handleBack() {
        ResultPair3 data = EventResultFactory.create(EventCode.EVENT_FACE_FUNCTION_INTERFACE_ERROR, "SE80001");
        ((ChipSessionLogger) chipSession).logKpi(data);
        ResultRecorder recorder = components.resultRecorder;
        // A failure while marking the session end is caught here, so the dispatcher, the result
        // reset and the CANCEL event below still run.
        try {
            ((CaptureSessionController) recorder.store).markEnd();
            ((CaptureSessionController) recorder.store).currentState().endType = ErrorCode2.PRESS_BACK_BUTTON;
        } catch (Exception e) {
            e.getMessage();
        }
        ((ResultDispatcher) components.resultDispatcher).execute();
        // The holder is reset before status and errorCode are written, so those two fields are set
        // after the reset and are not cleared by it.
        StartTimerUseCase container = components.resultContainer;
        ((FaceResultHolder) container.holder).reset();
        FaceResultHolder resultHolder = (FaceResultHolder) container.holder;
        resultHolder.status = FaceVerificationResultStatus.USER_CANCEL;
        resultHolder.errorCode = "SE80001";
        // cleanup runs before the session hears CANCEL, so brightness is restored and the capture
        // controller is stopped before the session reacts.
        cleanup();
        session.onEvent(ActionResult.CANCEL);
    }

    /**
     * Undoes the per-session side effects. It restores the saved brightness only when one is
     * pending, and it stops the capture controller on every call.
     */
    public final void cleanup() {
        Float value = pendingBrightness;
        if (value != null) {
            brightness.setValue(value.floatValue());
            pendingBrightness = null;
        }
        components.captureController.stop();
    }

    /**
     * Pushes one ReaderState onto the fragment's views. An invalid state is ignored. A state with
     * a card record shows an error and returns at once. Any other state updates the flash color,
     * the frame layer, the guide toast and the hint, runs the 30-second muscle timeout check, and
     * finally starts verification or hides progress, depending on the step. Each UI change is
     * posted with runOnUiThread, and only while the fragment has an activity; a detached fragment
     * gets no update.
     */
    public final void handleReaderState(ReaderState state) {
        if (!state.valid) {
            return;
        }
        GuideStep guideStep = null;
        FaceError faceError = null;

        // A card record carries an error to report. The method returns after handling it, so a
        // state with a card never reaches the flash, layer, hint or timeout code below.
        if (state.hasCard()) {
            DocumentCaptureFragmentHost fragment = (DocumentCaptureFragmentHost) view;
            HideProgressTask hideTask = new HideProgressTask(fragment);
            Activity activity = fragment.getActivity();
            // getActivity returns null once the fragment is detached, so the progress indicator is
            // hidden only while an activity exists.
            if (activity != null) {
                activity.runOnUiThread(hideTask);
            }
            RequestState2 cardState = state.card;
            // A cancelled card shows nothing, but the method still returns after this block.
            if (!cardState.cancelled) {
                Objects.toString(cardState.error);
                // Error ordinals 0 to 7 map to a FaceError and lead to a restart dialog. For
                // example, ordinal 3 becomes FACE_VERIFICATION_LIVENESS_ERROR and ordinal 6
                // becomes FACE_FRAME_OUT. Any other ordinal leaves faceError null and falls
                // through to the error screen branch.
                switch (cardState.error.ordinal()) {
                    case 0:
                    case 1:
                    case 2:
                        faceError = FaceError.FACE_VERIFICATION_ERROR;
                        break;
                    case 3:
                        faceError = FaceError.FACE_VERIFICATION_LIVENESS_ERROR;
                        break;
                    case 4:
                    case 5:
                        faceError = FaceError.NETWORK_ERROR_INIT;
                        break;
                    case 6:
                        faceError = FaceError.FACE_FRAME_OUT;
                        break;
                    case 7:
                        faceError = FaceError.FACE_MUSCLE_TIMEOUT;
                        break;
                    default:
                        break;
                }
                if (faceError != null) {
                    DocumentCaptureFragmentHost errorFragment = (DocumentCaptureFragmentHost) view;
                    // The restart dialog is posted with a 50 ms delay. Capture is stopped at once
                    // through the fragment's own controller reference, so no further frames are
                    // processed while the dialog waits.
                    FragmentUiUtils.runDelayedOnUi(errorFragment, new FaceRestartDialogLauncher(errorFragment, faceError), 50);
                    errorFragment.controller.components.captureController.stop();
                } else {
                    ErrorState errorState;
                    // Ordinals 8 to 13 select a specific screen: 8 and 9 give MAINTENANCE, and 13
                    // gives TOKEN_EXPIRED. Every other ordinal, including 14 to 18, gives the
                    // generic ERROR screen.
                    switch (cardState.error.ordinal()) {
                        case 8:
                        case 9:
                            errorState = ErrorState.MAINTENANCE;
                            break;
                        case 10:
                            errorState = ErrorState.CAMERA_PERMISSION_REFUSED;
                            break;
                        case 11:
                            errorState = ErrorState.CAMERA_PERMISSION_REFUSED_NOW;
                            break;
                        case 12:
                            errorState = ErrorState.SCREEN_TIMEOUT;
                            break;
                        case 13:
                            errorState = ErrorState.TOKEN_EXPIRED;
                            break;
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        default:
                            errorState = ErrorState.ERROR;
                            break;
                    }
                    // The card's title and message are stored on the chosen ErrorState and passed
                    // with it into ShowErrorTask.
                    errorState.title = cardState.title;
                    errorState.detail = cardState.message;
                    DocumentCaptureFragmentHost errorFragment = (DocumentCaptureFragmentHost) view;
                    // The error screen is shown only if the fragment is attached. Capture stops in
                    // either case.
                    FragmentUiUtils.runOnUiIfAttached(errorFragment, new ShowErrorTask(errorFragment, errorState));
                    errorFragment.controller.components.captureController.stop();
                }
            }
            return;
        }

        ProcessStep processStep = state.processStep;
        // Picks the flash overlay from the flash sub-step's ordinal. Ordinals 0, 1, 3, 4, 10 and
        // 11 hide the overlay, 5 shows it, 6 gives cyan, 7 gives black and 8 gives random.
        // Ordinals 2 and 9 leave flashMode null, so the overlay keeps whatever it showed before.
        if (processStep.isFaceFlash()) {
            FlowState flowState = (FlowState) state.currentStep();
            FlashMode flashMode;
            switch (flowState.ordinal()) {
                case 0:
                case 1:
                case 3:
                case 4:
                case 10:
                case 11:
                    flashMode = FlashMode.FLASH_HIDE;
                    break;
                case 5:
                    flashMode = FlashMode.FLASH_SHOW;
                    break;
                case 6:
                    flashMode = FlashMode.FLASH_CYAN;
                    break;
                case 7:
                    flashMode = FlashMode.FLASH_BLACK;
                    break;
                case 8:
                    flashMode = FlashMode.FLASH_RANDOM;
                    break;
                default:
                    flashMode = null;
                    break;
            }
            if (flashMode != null) {
                // FlashMode ordinal 3 uses the stored randomColor instead of resolving the mode's
                // color. The retry limiter in onResult sets a randomColor when the SHOW sub-step
                // begins, and the flash handler records a randomColor as the flash color string,
                // so this overlay uses a color chosen earlier rather than a new one on every
                // frame.
                int color = flashMode.ordinal() == 3
                        ? flash.randomColor
                        : flash.colorResolver.resolve(flashMode.color, true);
                DocumentCaptureFragmentHost fragment = (DocumentCaptureFragmentHost) view;
                // The overlay change is posted with no delay through the fragment's own scheduling
                // helper.
                FragmentUiUtils.postDelayedRunnable(fragment, new FlashLayoutRunnable(fragment, flashMode, color), 0);
            }
        }

        FlowStep stepState = state.currentStep();
        FrameLayer layer;
        // Chooses the frame layer from the process step and its sub-step. In the front step,
        // sub-steps 0 to 2 are off, 3 is on, and 4 and 5 are OK. In the muscle step, 0 to 2 are
        // off, 3 is on, and 4 and 6 are OK, while 5 has no layer. In the flash step, 11 is OK and
        // 4 is on. Process step 5 always shows FLASH_OK and 7 shows COMPLETE. A null layer leaves
        // the views unchanged.
        switch (state.processStep.ordinal()) {
            case 2: {
                int frontOrdinal = ((CaptureFlowStep) stepState).ordinal();
                if (frontOrdinal == 0 || frontOrdinal == 1 || frontOrdinal == 2) {
                    layer = FrameLayer.FACE_FRONT_OFF;
                } else if (frontOrdinal == 3) {
                    layer = FrameLayer.FACE_FRONT_ON;
                } else if (frontOrdinal == 4 || frontOrdinal == 5) {
                    layer = FrameLayer.FACE_FRONT_OK;
                } else {
                    layer = null;
                }
                break;
            }
            case 3: {
                int muscleOrdinal = ((ChipFlowState) stepState).ordinal();
                if (muscleOrdinal == 0 || muscleOrdinal == 1 || muscleOrdinal == 2) {
                    layer = FrameLayer.MUSCLE_OFF;
                } else if (muscleOrdinal == 3) {
                    layer = FrameLayer.MUSCLE_ON;
                } else if (muscleOrdinal == 4 || muscleOrdinal == 6) {
                    layer = FrameLayer.MUSCLE_OK;
                } else {
                    layer = null;
                }
                break;
            }
            case 4: {
                // Flash sub-step 1 is the only one that shows the animation layer. Sub-steps 0, 2,
                // 3 and 5 share FLASH_OFF.
                switch (((FlowState) stepState).ordinal()) {
                    case 11:
                        layer = FrameLayer.FLASH_OK;
                        break;
                    case 0:
                        layer = FrameLayer.FLASH_OFF;
                        break;
                    case 1:
                        layer = FrameLayer.FLASH_ANIMATION;
                        break;
                    case 2:
                    case 3:
                        layer = FrameLayer.FLASH_OFF;
                        break;
                    case 4:
                        layer = FrameLayer.FLASH_ON;
                        break;
                    case 5:
                        layer = FrameLayer.FLASH_OFF;
                        break;
                    default:
                        layer = null;
                        break;
                }
                break;
            }
            case 5:
                layer = FrameLayer.FLASH_OK;
                break;
            case 7:
                layer = FrameLayer.COMPLETE;
                break;
            default:
                layer = null;
                break;
        }

        // One layer drives three views: the header, the frame state and the subtitle visibility.
        // The updater runnables are fields on the fragment that are rewritten before each post, so
        // an update still waiting to run shows the latest layer values rather than the values at
        // the time it was posted.
        if (layer != null) {
            DocumentCaptureFragmentHost fragment = (DocumentCaptureFragmentHost) view;
            FaceHeaderUpdater layerUpdater = fragment.headerUpdater;
            layerUpdater.header = fragment.headerView;
            layerUpdater.values = layer;
            Activity layerActivity = fragment.getActivity();
            if (layerActivity != null) {
                layerActivity.runOnUiThread(layerUpdater);
            }
            FrameState frameState = layer.state;
            FaceFrameRunnable stateUpdater = fragment.frameRunnable;
            stateUpdater.faceFrameView = fragment.frameView;
            stateUpdater.callback = frameState;
            Activity stateActivity = fragment.getActivity();
            if (stateActivity != null) {
                stateActivity.runOnUiThread(stateUpdater);
            }
            int visibility = layer.visibility;
            VisibilityUpdater imageUpdater = fragment.visibilityUpdater;
            imageUpdater.target = fragment.subtitleText;
            imageUpdater.value = visibility;
            Activity imageActivity = fragment.getActivity();
            if (imageActivity != null) {
                imageActivity.runOnUiThread(imageUpdater);
            }
        }

        // A guide is shown only in a capture step whose current sub-step shows the toast: the toast
        // ends in ToastFlowAction, which advances that sub-step, so it is shown once per step.
        if (processStep.isFaceCapture() && state.currentStep().isShowToast()) {
            FlowStep guideState = state.currentStep();
            // The cases fall through when there is no toast, as each later check repeats the same test
            switch (state.processStep.ordinal()) {
                case 2:
                    if (guideState.isShowToast()) {
                        guideStep = GuideStep.FACE_FRONT;
                        break;
                    }
                case 3:
                    if (guideState.isShowToast()) {
                        guideStep = GuideStep.MUSCLE;
                        break;
                    }
                case 4:
                    if (guideState.isShowToast()) {
                        guideStep = GuideStep.FLASH;
                    }
                    break;
                default:
                    break;
            }
            // The guide is recorded in state.guide before it is shown. A guide equal to the one
            // already recorded is skipped, so the same message is not posted again on later
            // frames.
            if (guideStep != null && guideStep != state.guide) {
                state.guide = guideStep;
                DocumentCaptureFragmentHost fragment = (DocumentCaptureFragmentHost) view;
                FaceMessageShower guideTask = new FaceMessageShower(fragment, guideStep);
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    // GuardedUiTask wraps the message task together with the activity it was
                    // posted to.
                    activity.runOnUiThread(new GuardedUiTask(guideTask, activity));
                }
            }
        }

        // The hint is only updated during the front, muscle and flash steps. A null reader status
        // gives NOTHING. Status ordinals 1 to 5 map to looking-away and size hints, for example 3
        // gives FACE_TOO_SMALL. All other statuses give NOTHING.
        if (processStep.isFaceFront() || processStep.isFaceMuscle() || processStep.isFaceFlash()) {
            FaceCaptureStatus status = state.reader;
            FaceHint hint;
            if (status == null) {
                hint = FaceHint.NOTHING;
            } else {
                switch (status.ordinal()) {
                    case 1:
                        hint = FaceHint.FACE_LOOKING_AWAY;
                        break;
                    case 2:
                        hint = FaceHint.FACE_SMALL;
                        break;
                    case 3:
                        hint = FaceHint.FACE_TOO_SMALL;
                        break;
                    case 4:
                        hint = FaceHint.FACE_LARGE;
                        break;
                    case 5:
                        hint = FaceHint.FACE_TOO_LARGE;
                        break;
                    default:
                        hint = FaceHint.NOTHING;
                        break;
                }
            }
            // NOTHING becomes DEFAULT_MESSAGE while the frame is off, so the user sees an
            // instruction instead of an empty hint before the face is framed.
            FaceHint shownHint = hint == FaceHint.NOTHING && state.currentStep().isFaceFrameOff()
                    ? FaceHint.DEFAULT_MESSAGE : hint;
            DocumentCaptureFragmentHost fragment = (DocumentCaptureFragmentHost) view;
            TextUpdater hintUpdater = fragment.textUpdater;
            hintUpdater.target = fragment.hintText;
            hintUpdater.value = shownHint;
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(hintUpdater);
            }
        }

        // The muscle timeout only counts while the muscle step is in frame-off, frame-on or OK and
        // no card is pending. A negative start time raises CaptureException, which is reported as
        // UNEXPECTED. More than 30,000 ms of elapsed realtime reports FACE_MUSCLE_TIMEOUT. For
        // example, a start at 10,000 ms and a check at 40,001 ms gives 30,001, which times out. A
        // check at exactly 40,000 ms gives 30,000 and does not.
        PresenterTimerPair timeoutChecker = components.muscleTimeoutChecker;
        FaceCapturePresenter timeoutPresenter = timeoutChecker.presenter;
        ReaderState timeoutState = timeoutPresenter.state;
        boolean waitingForMuscle = timeoutState.processStep == ProcessStep.FACE_MUSCLE
                && !timeoutState.hasCard()
                && (timeoutPresenter.state.currentStep() == ChipFlowState.FACE_FRAME_OFF
                || timeoutPresenter.state.currentStep() == ChipFlowState.FACE_FRAME_ON
                || timeoutPresenter.state.currentStep() == ChipFlowState.OK);
        if (waitingForMuscle) {
            try {
                TimerState muscleTimer = timeoutChecker.timer;
                if (muscleTimer.startTimeMillis < 0L) {
                    throw new CaptureException();
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (elapsedRealtime - muscleTimer.startTimeMillis > TimeUnit.SECONDS.toMillis(30L)) {
                    timeoutChecker.presenter.onStateChanged(ChipErrorType.FACE_MUSCLE_TIMEOUT);
                }
            } catch (CaptureException e) {
                timeoutChecker.presenter.onStateChanged(ChipErrorType.UNEXPECTED);
            }
        }

        // The closing action depends on the step. Step 5 starts verification on the fragment and
        // returns. Steps 1 and 7 hide the progress indicator. Every other step returns without
        // touching progress.
        switch (state.processStep.ordinal()) {
            case 5:
                ((DocumentCaptureFragmentHost) view).startVerification();
                return;
            case 1:
            case 7:
                break;
            default:
                return;
        }
        DocumentCaptureFragmentHost doneFragment = (DocumentCaptureFragmentHost) view;
        HideProgressTask doneTask = new HideProgressTask(doneFragment);
        Activity doneActivity = doneFragment.getActivity();
        if (doneActivity != null) {
            doneActivity.runOnUiThread(doneTask);
        }
    }

    /**
     * Processes one camera frame from start to finish, in the fixed order set out in the class
     * comment. The ReaderState read before the handlers run is the object passed to
     * handleReaderState at the end, so the UI shows the state after any step change made during
     * this frame.
     */
    @Override
    public void onResult(ByteCursor frame) {
        // Mark the camera session busy while this frame is processed
        Camera2Controller cameraSession = (Camera2Controller) ((DocumentCaptureFragmentHost) view).cameraController;
        // The flag is written while holding the controller's lock, so code that locks the same
        // controller reads it consistently. It is set back to false at the end of this method.
        synchronized (cameraSession) {
            cameraSession.running = true;
        }

        // The screen timeout is checked only while no card is pending. A failure of the check
        // itself is reported as UNEXPECTED together with the exception.
        ModelRequest screenTimeoutChecker = components.screenTimeoutChecker;
        if (!screenTimeoutChecker.model.state.hasCard()) {
            try {
                if (screenTimeoutChecker.callback.isExpired(CaptureTarget.FACE)) {
                    screenTimeoutChecker.model.onStateChanged(ChipErrorType.SCREEN_TIMEOUT);
                }
            } catch (CaptureException e) {
                screenTimeoutChecker.model.onStateError(ChipErrorType.UNEXPECTED, e);
            }
        }

        // While the store runs, the frame is converted to RGB and kept as rawFrame. A copy scaled
        // to a height of 640 is kept as scaledFrame. For example, a 1280 by 720 frame gives 640 /
        // 720 × 1280 = 1137.7, cast to a width of 1137. A rotation of 90 or 270 turns the 1137 by
        // 640 bounds into 640 by 1137, and that becomes the scaled size.
        SessionDependencies sessionDeps = components.sessionDeps;
        if (sessionDeps.store.state.isRunning()) {
            RotatedBitmapHolder rotated = sessionDeps.client.yuvToRgb(frame);
            ControllerState frameStore = sessionDeps.config;
            frameStore.images.rawFrame = rotated;
            BitmapProcessor scaler = frameStore.scaler;
            int frameWidth = rotated.getWidth();
            int frameHeight = rotated.getHeight();
            float targetHeight = 640;
            // Scale to a height of 640 keeping the aspect ratio, then apply the rotation
            scaler.rotatedBounds.set(0.0F, 0.0F, (int) (targetHeight / (frameHeight * 1.0F) * frameWidth), targetHeight);
            scaler.rotationMatrix.setRotate(-rotated.rotation);
            // mapRect replaces the rectangle with the bounding box of its rotated corners, so
            // width and height swap for quarter turns and keep their values for 0 or 180 degrees.
            scaler.rotationMatrix.mapRect(scaler.rotatedBounds);
            int scaledWidth = (int) scaler.rotatedBounds.width();
            int scaledHeight = (int) scaler.rotatedBounds.height();
            Bitmap bitmap = Bitmap.createScaledBitmap(rotated.bitmap, scaledWidth, scaledHeight, true);
            // The scaled bitmap goes into the scaler's single scaledHolder, so scaledFrame points
            // to the same holder object on every frame, now holding new content.
            scaler.scaledHolder.setBitmap(bitmap, rotated.rotation);
            RotatedBitmapHolder scaled = scaler.scaledHolder;
            frameStore.scaler.retain(scaled);
            frameStore.images.scaledFrame = scaled;
        }

        // The reader and step are read before any handler runs. step decides which branch below
        // runs on this frame, even if a handler changes the process step during it.
        ReaderState reader = components.presenterHolder.options.state;
        ProcessStep step = reader.processStep;
        // Face rectangles are tracked only in a capture step that is running with no card. Flash
        // sub-steps 6 to 8 are the cyan, black and random screens (see the flash mode mapping in
        // handleReaderState). They skip detection, so faceRect and currentRect keep the values
        // from the last uncolored frame.
        if (step.isFaceCapture()) {
            FaceRectTracker tracker = (FaceRectTracker) components.faceRectTracker;
            ReaderState trackerState = tracker.frameSource.state;
            if (trackerState.isRunning() && !trackerState.hasCard()) {
                boolean colorFlashFrame = false;
                if (trackerState.processStep == ProcessStep.FACE_FLASH) {
                    int flashOrdinal = ((FlowState) trackerState.currentStep()).ordinal();
                    colorFlashFrame = flashOrdinal == 6 || flashOrdinal == 7 || flashOrdinal == 8;
                }
                if (!colorFlashFrame) {
                    RotatedBitmapHolder scaledFrame = tracker.imageProcessor.images.scaledFrame;
                    FrameAnalyzerImpl faceAnalyzer = (FrameAnalyzerImpl) tracker.faceDetector;
                    RectHolder faceRect = faceAnalyzer.faceRect;
                    // Detection runs on the scaled frame with a 0.5 threshold. When no face is
                    // found, faceRect is made empty, and the muscle frame-out counter below counts
                    // that empty rectangle.
                    Rect rect = ((FaceDetector2) faceAnalyzer.detector).detectFace(scaledFrame.bitmap, 0.5F, "Default");
                    if (rect != null) {
                        faceRect.rect.set(rect);
                    } else {
                        faceRect.rect.setEmpty();
                    }
                    RectMapper mapper = faceAnalyzer.resultHandler;
                    RectHolder detected = faceAnalyzer.faceRect;
                    RectHolder preview = faceAnalyzer.maskRect;
                    int width = scaledFrame.bitmap.getWidth();
                    int height = scaledFrame.bitmap.getHeight();
                    mapper.mapped.set(detected.rect);
                    RectF mapped = mapper.mapped;
                    float previewWidth = preview.rect.width();
                    float previewHeight = preview.rect.height();
                    float sourceWidth = width;
                    float sourceHeight = height;
                    // Mirror horizontally and scale to the preview size
                    mapper.matrix.reset();
                    // The flip is centered on the source's middle column, so the mirrored
                    // rectangle stays inside the source width. For example, with a source 640 wide
                    // and a preview 1080 wide, a face spanning 100 to 300 becomes 340 to 540, and
                    // after scaling by 1.6875 it becomes 573.75 to 911.25.
                    mapper.matrix.preScale(-1.0F, 1.0F, sourceWidth / 2.0F, 0.0F);
                    mapper.matrix.postScale(previewWidth / sourceWidth, previewHeight / sourceHeight);
                    mapper.matrix.mapRect(mapped);
                    RectF adjusted = mapper.mapped;
                    float previewRatio = (float) preview.rect.width() / preview.rect.height();
                    // The width is trimmed only when the preview and source aspect ratios differ
                    // by 0.05 or more. The excess, width − width × previewRatio, is split evenly
                    // between the two sides. For example, a preview ratio of 0.75 against a source
                    // ratio of about 0.563, with a mapped width of 337.5, gives an excess of
                    // 84.375, so each side moves in by 42.1875.
                    if (!(Math.abs(previewRatio - sourceWidth / sourceHeight) < 0.05F)) {
                        float excess = adjusted.width() - adjusted.width() * previewRatio;
                        float left = adjusted.left;
                        float half = excess / 2.0F;
                        adjusted.left = left + half;
                        adjusted.right -= half;
                    }
                    RectHolder result = mapper.result;
                    RectF finalRect = mapper.mapped;
                    // The coordinates are truncated to ints here. currentRect then receives this
                    // rectangle, and checkFrameState reads it during the muscle step.
                    result.rect.set((int) finalRect.left, (int) finalRect.top, (int) finalRect.right, (int) finalRect.bottom);
                    RectHolder mappedResult = mapper.result;
                    RectHolder displayRect = faceAnalyzer.currentRect;
                    if (mappedResult != null) {
                        displayRect.rect.set(mappedResult.rect);
                    } else {
                        displayRect.rect.setEmpty();
                    }
                }
            }

            int stepOrdinal = step.ordinal();
            // Only one step handler runs per frame: ordinal 2 is the front step, 3 the muscle step
            // and 4 the flash step, matching the sub-step fields set in the flow advance below.
            if (stepOrdinal == 2) {
                FrameAnalyzerHolder frontHandler = (FrameAnalyzerHolder) components.analyzerHolder;
                ReaderState frontState = frontHandler.presenter.state;
                if (frontState.processStep.isFaceFront() && frontState.isRunning()) {
                    RotatedBitmapHolder rawFrame = frontHandler.store.images.rawFrame;
                    if (rawFrame != null && !rawFrame.isEmpty()) {
                        RotatedBitmapHolder scaledFrame = frontHandler.store.images.scaledFrame;
                        // The front status is stored on the state, where handleReaderState later
                        // reads it as state.reader to choose the hint.
                        FaceCaptureStatus status = ((FrameAnalyzerImpl) frontHandler.analyzer).detectFace(scaledFrame, HeadPoseChecks.SensitivityLevel.base);
                        frontHandler.presenter.state.reader = status;
                        // Status ordinals 0 to 6 and 9 stop the frame when it is on. Ordinal 8
                        // only starts a frame that is off. Ordinal 7 starts a frame that is off
                        // and captures on a frame that is on.
                        switch (status.ordinal()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 9:
                                if (frontState.currentStep().isFaceFrameOn()) {
                                    frontHandler.presenter.stop();
                                }
                                break;
                            case 7:
                                if (frontState.currentStep().isFaceFrameOff()) {
                                    frontHandler.presenter.start();
                                }
                                // The sub-step is read again after start(), so the front image is
                                // taken only if the step reads frame-on at this point. The raw
                                // frame is kept as frontImage, the scaled frame is retained, the
                                // device vibrates and the presenter is marked ready.
                                if (frontState.currentStep().isFaceFrameOn()) {
                                    ControllerState rawStore = frontHandler.store;
                                    rawStore.scaler.retain(rawFrame);
                                    rawStore.images.frontImage = rawFrame.bitmap;
                                    ControllerState scaledStore = frontHandler.store;
                                    scaledStore.scaler.retain(scaledFrame);
                                    ((VibrationFeedback) frontHandler.vibration).vibrate();
                                    frontHandler.presenter.setReady();
                                }
                                break;
                            case 8:
                                if (frontState.currentStep().isFaceFrameOff()) {
                                    frontHandler.presenter.start();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else if (stepOrdinal == 3) {
                SessionContext muscleHandler = components.muscleHolder;
                ReaderState muscleState = muscleHandler.callbacks.state;
                if (muscleState.processStep.isFaceMuscle() && muscleState.isRunning() && !muscleState.hasCard()) {
                    RotatedBitmapHolder scaledFrame = muscleHandler.session.images.scaledFrame;
                    if (scaledFrame != null && !scaledFrame.isEmpty()) {
                        // Consecutive frames with an empty face rectangle are counted, and any
                        // frame with a face resets the count to 0. On the third empty frame in a
                        // row the count reaches 3 and FACE_FRAME_OUT is reported. Each later empty
                        // frame reports it again while the count stays at 3 or more.
                        if (((FrameAnalyzerImpl) muscleHandler.config).faceRect.rect.isEmpty()) {
                            muscleHandler.count++;
                        } else {
                            muscleHandler.count = 0;
                        }
                        if (muscleHandler.count >= 3) {
                            muscleHandler.callbacks.onStateChanged(ChipErrorType.FACE_FRAME_OUT);
                        }
                    }
                }

                ChipStepHandler stepHandler = components.stepHandler;
                ReaderState stepState = stepHandler.navigator.state;
                if (stepState.processStep.isFaceMuscle() && stepState.isRunning() && !stepState.hasCard()) {
                    int muscleOrdinal = ((ChipFlowState) stepState.currentStep()).ordinal();
                    // Muscle sub-steps 0 and 1 are skipped, so mouth analysis starts at sub-step
                    // 2.
                    if (!(muscleOrdinal == 0 || muscleOrdinal == 1)) {
                        RotatedBitmapHolder rawFrame = stepHandler.viewState.images.rawFrame;
                        if (rawFrame != null && !rawFrame.isEmpty()) {
                            RotatedBitmapHolder scaledFrame = stepHandler.viewState.images.scaledFrame;
                            FrameAnalyzerImpl faceAnalyzer = (FrameAnalyzerImpl) stepHandler.stepState;
                            Bitmap bitmap = scaledFrame.bitmap;
                            FaceDetector2 detector = (FaceDetector2) faceAnalyzer.detector;
                            MuscleDetectionResult detection;
                            // Without an initialized detector there is no baseline, so the result
                            // is nobase and the OK run is reset.
                            if (!detector.initialized) {
                                detector.okCount = 0;
                                detection = MuscleDetectionResult.nobase;
                            } else {
                                // This detection uses a second model name. A frame with no face
                                // resets the OK run and reports noface.
                                Rect rect = detector.detectFace(bitmap, 0.5F, "3DDFA");
                                if (rect == null) {
                                    detector.okCount = 0;
                                    detection = MuscleDetectionResult.noface;
                                } else {
                                    FaceDetector2.HeadPoseThresholds landmarks = detector.extractFeatures(ImageUtils.cropBitmap(bitmap, rect));
                                    float[][] shape = landmarks.matrices;
                                    detector.landmarks = shape;
                                    // A frame without landmarks counts as noface. Landmarks
                                    // outside the muscle head-pose thresholds reset the run and
                                    // report lookingAway.
                                    if (shape == null) {
                                        detector.capacity = 0;
                                        detection = MuscleDetectionResult.noface;
                                    } else if (!landmarks.isWithinThresholds(HeadPoseChecks.SensitivityLevel.muscle)) {
                                        detector.okCount = 0;
                                        detection = MuscleDetectionResult.lookingAway;
                                    } else {
                                        detector.distance(shape, 62, 66);
                                        detector.distance(shape, 30, 33);
                                        FaceDetector2.HeadPoseThresholds base = detector.lastResult;
                                        boolean mouthOpened;
                                        // The frame counts as opened when its gap between
                                        // secondary vectors 52 and 55 falls more than 1.7 below
                                        // the same gap in lastResult. For example, a baseline of
                                        // 3.0 and a current value of 1.0 gives −2.0, which counts
                                        // as open. A current value of 1.5 gives −1.5, which does
                                        // not. With no lastResult, a frame never counts as open.
                                        if (base != null) {
                                            float[] points = landmarks.secondaryVectors;
                                            float distance = points[52] - points[55];
                                            float[] basePoints = base.secondaryVectors;
                                            mouthOpened = distance - (basePoints[52] - basePoints[55]) < -1.7;
                                        } else {
                                            mouthOpened = false;
                                        }
                                        if (!mouthOpened) {
                                            detector.okCount = 0;
                                            detection = MuscleDetectionResult.notAhhh;
                                        } else {
                                            // okCount counts consecutive open frames. The first
                                            // one gives firstOK only while loaded is false, and it
                                            // then sets loaded. The third gives lastOK. Every
                                            // other open frame gives ahhh. For example, three open
                                            // frames in a row from a fresh detector give firstOK,
                                            // ahhh, lastOK. A fourth gives ahhh, because the count
                                            // is then 4.
                                            int okCount = detector.okCount + 1;
                                            detector.okCount = okCount;
                                            if (okCount == 1 && !detector.loaded) {
                                                detector.loaded = true;
                                                detection = MuscleDetectionResult.firstOK;
                                            } else if (okCount == 3) {
                                                detection = MuscleDetectionResult.lastOK;
                                            } else {
                                                detection = MuscleDetectionResult.ahhh;
                                            }
                                        }
                                    }
                                }
                            }
                            faceAnalyzer.muscleResult = detection;
                            FaceCaptureStatus status;
                            if (detection == MuscleDetectionResult.noface) {
                                status = FaceCaptureStatus.NO_FACE;
                            } else {
                                // The frame check result is stored on the analyzer and takes
                                // priority. Ordinals 1 to 5 report a size or out-of-frame status.
                                // Only ordinal 0 lets the mouth result decide the status.
                                int sizeOrdinal = (faceAnalyzer.frameState = faceAnalyzer.checkFrameState(faceAnalyzer.currentRect)).ordinal();
                                switch (sizeOrdinal) {
                                    case 1:
                                        status = FaceCaptureStatus.SMALL_NG;
                                        break;
                                    case 2:
                                        status = FaceCaptureStatus.TOO_SMALL_NG;
                                        break;
                                    case 3:
                                        status = FaceCaptureStatus.LARGE_NG;
                                        break;
                                    case 4:
                                        status = FaceCaptureStatus.TOO_LARGE_NG;
                                        break;
                                    case 5:
                                        status = FaceCaptureStatus.OUT_OF_FRAME_NG;
                                        break;
                                    default:
                                        // Each of the seven muscle result ordinals maps to one
                                        // status. Any other value throws, which ends this frame's
                                        // processing at this point.
                                        switch (faceAnalyzer.muscleResult.ordinal()) {
                                            case 0:
                                                status = FaceCaptureStatus.NOT_AHHH;
                                                break;
                                            case 1:
                                                status = FaceCaptureStatus.AHHH;
                                                break;
                                            case 2:
                                                status = FaceCaptureStatus.NO_FACE;
                                                break;
                                            case 3:
                                                status = FaceCaptureStatus.LOOKING_AWAY;
                                                break;
                                            case 4:
                                                status = FaceCaptureStatus.NO_BASE;
                                                break;
                                            case 5:
                                                status = FaceCaptureStatus.FIRST_OK;
                                                break;
                                            case 6:
                                                status = FaceCaptureStatus.LAST_OK;
                                                break;
                                            default:
                                                throw new IllegalStateException("Unexpected value: "
                                                        + faceAnalyzer.muscleResult);
                                        }
                                        break;
                                }
                            }
                            stepHandler.navigator.state.reader = status;
                            // Status ordinals 0 to 6 stop a frame that is on, and 10 and 11 start
                            // a frame that is off. 13 passes the raw frame to onStep. 14 also
                            // passes it to onStep, then marks the step ready and vibrates.
                            switch (status.ordinal()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    if (stepState.currentStep().isFaceFrameOn()) {
                                        stepHandler.navigator.stop();
                                    }
                                    break;
                                case 10:
                                case 11:
                                    if (stepState.currentStep().isFaceFrameOff()) {
                                        stepHandler.navigator.start();
                                    }
                                    break;
                                case 13:
                                    status.toString();
                                    stepHandler.onStep(stepState, status, rawFrame);
                                    break;
                                case 14:
                                    status.toString();
                                    stepHandler.onStep(stepState, status, rawFrame);
                                    stepHandler.navigator.setReady();
                                    ((VibrationHelper) stepHandler.scheduler).vibrate();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                SaveImagesUseCase expiryChecker = components.expiryChecker;
                ReaderState expiryState = expiryChecker.presenter.state;
                // This timer sits inside the muscle branch, so it only advances on muscle frames
                // whose sub-step shows a frame effect. The first such frame records a start time.
                // The first frame more than 1000 ms later clears it and marks the presenter ready.
                // For example, a start at 5,000 ms and a frame at 6,001 ms gives 1,001, so the
                // step becomes ready.
                if (!expiryState.processStep.isFaceFlash() && expiryState.processStep.isFaceCapture()
                        && expiryState.currentStep().isFrameEffect()) {
                    ImageArchive elapsedTimer = expiryChecker.timerState;
                    if (elapsedTimer.startTime == null) {
                        elapsedTimer.startTime = SystemClock.elapsedRealtime();
                    } else if (SystemClock.elapsedRealtime() - elapsedTimer.startTime.longValue() > 1000L) {
                        expiryChecker.timerState.startTime = null;
                        expiryChecker.presenter.setReady();
                    }
                }
            } else if (stepOrdinal == 4) {
                FlashHandler flashHandler = (FlashHandler) components.faceCaptureHandler;
                ReaderState flashState = flashHandler.presenter.state;
                if (flashState.processStep.isFaceFlash() && flashState.isRunning()) {
                    RotatedBitmapHolder rawFrame = flashHandler.store.images.rawFrame;
                    if (rawFrame != null && !rawFrame.isEmpty()) {
                        RotatedBitmapHolder scaledFrame = flashHandler.store.images.scaledFrame;
                        // Flash sub-steps 3 and 4 check face position with the flash sensitivity.
                        // 6 to 8 capture the colored frames, and 9 vibrates.
                        switch (((FlowState) flashState.currentStep()).ordinal()) {
                            case 3:
                            case 4: {
                                FaceCaptureStatus status = ((FrameAnalyzerImpl) flashHandler.analyzer).detectFace(scaledFrame, HeadPoseChecks.SensitivityLevel.flash);
                                flashHandler.presenter.state.reader = status;
                                // Status ordinal 7 starts a frame that is off and marks a frame
                                // that is on as ready. Ordinal 8 only starts a frame that is off.
                                // Every other listed status stops a frame that is on.
                                switch (status.ordinal()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                        if (flashState.currentStep().isFaceFrameOn()) {
                                            flashHandler.presenter.stop();
                                        }
                                        break;
                                    case 7:
                                        if (flashState.currentStep().isFaceFrameOff()) {
                                            flashHandler.presenter.start();
                                        }
                                        if (flashState.currentStep().isFaceFrameOn()) {
                                            flashHandler.presenter.setReady();
                                        }
                                        break;
                                    case 8:
                                        if (flashState.currentStep().isFaceFrameOff()) {
                                            flashHandler.presenter.start();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                            case 6:
                            case 7:
                            case 8: {
                                BackgroundStyle style = flashState.backgroundStyle;
                                boolean styleMatches = false;
                                if (flashState.currentStep() != null && style != null) {
                                    FlowState flowState = (FlowState) flashState.currentStep();
                                    // A style falls through to the frames of the following styles
                                    switch (style.ordinal()) {
                                        case 1:
                                            if (flowState == FlowState.FRAME_CYAN) {
                                                styleMatches = true;
                                                break;
                                            }
                                        case 2:
                                            if (flowState == FlowState.FRAME_BLACK) {
                                                styleMatches = true;
                                                break;
                                            }
                                        case 3:
                                            styleMatches = flowState == FlowState.FRAME_RANDOM;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // The sequence count chooses which color is saved. At a count of 3
                                // the raw frame, resized to 540, becomes cyanImage, at 6 it
                                // becomes blackImage, and at 9 it becomes randomImage. Other
                                // counts save nothing, so each color is kept from one frame only.
                                if (styleMatches) {
                                    switch (flashHandler.sequence.count) {
                                        case 3: {
                                            ControllerState cyanStore = flashHandler.store;
                                            RotatedBitmapHolder resized = cyanStore.scaler.resize(rawFrame, 540);
                                            cyanStore.scaler.retain(resized);
                                            cyanStore.images.cyanImage = resized.bitmap;
                                            break;
                                        }
                                        case 6: {
                                            ControllerState blackStore = flashHandler.store;
                                            RotatedBitmapHolder resized = blackStore.scaler.resize(rawFrame, 540);
                                            blackStore.scaler.retain(resized);
                                            blackStore.images.blackImage = resized.bitmap;
                                            break;
                                        }
                                        case 9: {
                                            ControllerState randomStore = flashHandler.store;
                                            RotatedBitmapHolder resized = randomStore.scaler.resize(rawFrame, 540);
                                            randomStore.scaler.retain(resized);
                                            randomStore.images.randomImage = resized.bitmap;
                                            ControllerState colorStore = flashHandler.store;
                                            // Only the low 24 bits are formatted as a hex color.
                                            // For example, a randomColor of 0xFF12AB34 gives
                                            // "#12ab34".
                                            String color = String.format("#%06x",
                                                    Integer.valueOf(flashHandler.flashController.randomColor & 0xffffff));
                                            colorStore.images.flashColor = color;
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                                break;
                            }
                            case 9:
                                ((VibrationFeedback) flashHandler.vibration).vibrate();
                                break;
                            default:
                                break;
                        }
                    }
                }

                // The retry limiter steps through the flash sequence. On sub-step 5 with style
                // SHOW, it sets the attempt count to 1, picks a new randomColor, marks the step
                // ready and logs the flash emission start. On sub-steps 6 to 8 whose style
                // matches, it counts an attempt and retries with that style's alpha while attempts
                // remain. Sub-steps 10 and 11 are marked ready directly.
                RetryLimiter limits = components.retryLimiter;
                ReaderState limitState = ((FaceCapturePresenter) limits.task).state;
                if (limitState.processStep.isFaceFlash()) {
                    BackgroundStyle style = limitState.backgroundStyle;
                    switch (((FlowState) limitState.currentStep()).ordinal()) {
                        case 5:
                            if (style == BackgroundStyle.SHOW) {
                                limits.attemptCounter.count = 1;
                                FlashController flashController = limits.scheduler;
                                flashController.randomColor = flashController.colorResolver.resolve(FlashMode.FLASH_RANDOM.color, true);
                                limits.task.setReady();
                                ResultPair3 event = EventResultFactory.create(EventCode.EVENT_FACE_FLASH_EMISSION_START, null);
                                ((ChipSessionLogger) limits.logger).logKpi(event);
                            }
                            break;
                        case 6:
                            if (style == BackgroundStyle.CYAN) {
                                limits.countAttempt();
                                limits.retryIfAttemptsRemain(style.alpha);
                            }
                            break;
                        case 7:
                            if (style == BackgroundStyle.BLACK) {
                                limits.countAttempt();
                                limits.retryIfAttemptsRemain(style.alpha);
                            }
                            break;
                        case 8:
                            if (style == BackgroundStyle.RANDOM) {
                                limits.countAttempt();
                                limits.retryIfAttemptsRemain(style.alpha);
                            }
                            break;
                        case 10:
                        case 11:
                            limits.task.setReady();
                            break;
                        default:
                            break;
                    }
                }
            }

            // One capture event is recorded per frame for the current step while no card is
            // pending. A failure while recording is caught, so the rest of the frame still runs.
            CaptureEventHandler stepRecorder = components.stepRecorder;
            ReaderState recorderState = stepRecorder.muscleHandler.state;
            if (!recorderState.hasCard()) {
                try {
                    switch (recorderState.processStep.ordinal()) {
                        case 2:
                            stepRecorder.onFrontEvent(recorderState);
                            break;
                        case 3:
                            stepRecorder.onMuscleEvent(recorderState);
                            break;
                        case 4:
                            stepRecorder.onFlashEvent(recorderState);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            // Once the capture session ends with SUCCESS, its JSON goes to one of three result
            // logs, chosen by capture mode 0, 1 or 2, and the session is marked reported. A
            // failure here is caught and does not stop the frame.
            ResultReporter resultReporter = (ResultReporter) components.resultReporter;
            try {
                if (((CaptureSessionController) resultReporter.store).currentState().endType == ErrorCode2.SUCCESS) {
                    String payload = ((CaptureSessionController) resultReporter.store).toJson();
                    switch (((CaptureSessionController) resultReporter.store).captureMode.ordinal()) {
                        case 0:
                            ((ChipSessionLogger) resultReporter.chipSession).logResult(payload);
                            break;
                        case 1:
                            ((ChipSessionLogger) resultReporter.chipSession).logRetakeResult(payload);
                            break;
                        case 2:
                            ((ChipSessionLogger) resultReporter.chipSession).logManualResult(payload);
                            break;
                        default:
                            break;
                    }
                    ((CaptureSessionController) resultReporter.store).reported = true;
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (step == ProcessStep.COMPLETE) {
            ServiceSet completionHandler = components.completionHandler;
            ReaderState completeState = completionHandler.network.state;
            // resultSaved is set inside this block, so the photos and scores are copied into the
            // result holder only once. The flash photo list is always ordered muscle, cyan, black,
            // random.
            if (completeState.processStep == ProcessStep.COMPLETE && !completeState.resultSaved) {
                ImageSet images = completionHandler.storage.images;
                VerificationResponse response = completionHandler.logger.container.context;
                ((FaceResultHolder) completionHandler.camera).facePhoto = images.frontImage;
                ArrayList<Bitmap> flashPhotos = new ArrayList<>();
                flashPhotos.add(images.muscleImage);
                flashPhotos.add(images.cyanImage);
                flashPhotos.add(images.blackImage);
                flashPhotos.add(images.randomImage);
                FaceResultHolder resultHolder = (FaceResultHolder) completionHandler.camera;
                resultHolder.flashPhotos = flashPhotos;
                completionHandler.network.state.resultSaved = true;
                FlagHolder scores = response.autoScores;
                boolean validChecks = false;
                if (scores != null) {
                    int[] checks = scores.flags;
                    // Scores are used only if there are exactly two flags, they differ, and each
                    // is 1 or 2. For example, [1, 2] and [2, 1] pass, while [1, 1] and [1, 3] give
                    // a result with null photo and face parts.
                    if (checks.length == 2) {
                        int first = checks[0];
                        int second = checks[1];
                        validChecks = first != second && (first == 1 || first == 2) && (second == 1 || second == 2);
                    }
                }
                AutoVerificationResult result;
                if (validChecks) {
                    int photoScore = scores.photoScore;
                    // A photo score of 388 or more is HIGH, 332 to 387 is MIDDLE and anything
                    // lower is LOW. For example, 350 gives MIDDLE. A face score of 388 or more
                    // gives SAME, and anything lower gives NOT_EQUAL.
                    AutoVerificationFacePhoto photo = new AutoVerificationFacePhoto(photoScore >= 388
                            ? AutoVerificationFacePhotoResultType.HIGH
                            : photoScore >= 332 ? AutoVerificationFacePhotoResultType.MIDDLE
                            : AutoVerificationFacePhotoResultType.LOW, photoScore);
                    int faceScore = scores.faceScore;
                    AutoVerificationFace face = new AutoVerificationFace(faceScore >= 388
                            ? AutoVerificationFaceResultType.SAME : AutoVerificationFaceResultType.NOT_EQUAL,
                            faceScore);
                    result = new AutoVerificationResult(photo, face);
                } else {
                    result = new AutoVerificationResult(null, null);
                }
                resultHolder.autoResult = result;
                FaceResultHolder statusHolder = (FaceResultHolder) completionHandler.camera;
                statusHolder.status = FaceVerificationResultStatus.SUCCESS;
                statusHolder.errorCode = "SE00000";
            }
            // cleanup and the OK event are outside the resultSaved check, so they run on every
            // frame that finds the step at COMPLETE, not only on the first.
            cleanup();
            session.onEvent(ActionResult.OK);
        }

        RequestQueueRunner requestRunner = components.requestRunner;
        ReaderState runnerState = requestRunner.context.state;
        ProcessStep runnerStep = runnerState.processStep;
        ImageSet capturedImages = requestRunner.options.images;
        // During the front, muscle and flash steps, a request is queued from the stored images
        // whenever the current sub-step asks for a capture. At step 5 an upload is started
        // instead.
        switch (runnerStep.ordinal()) {
            case 2:
                if (runnerState.currentStep().shouldCapture()) {
                    requestRunner.processFrom(CaptureMode.FRONT, capturedImages);
                }
                break;
            case 3:
                if (runnerState.currentStep().shouldCapture()) {
                    requestRunner.processFrom(CaptureMode.MUSCLE, capturedImages);
                }
                break;
            case 4:
                if (runnerState.currentStep().shouldCapture()) {
                    requestRunner.processFrom(CaptureMode.FLASH, capturedImages);
                }
                break;
            case 5: {
                PhotoUploader uploader = (PhotoUploader) requestRunner.factory;
                ExecutorService retryScheduler = requestRunner.timer;
                ExecutorService callbackScheduler = requestRunner.primaryExecutor;
                ImageSet request = capturedImages;
                // The upload check is wrapped for retries, with 60 attempts and a 1000 ms delay
                // set both on the AsyncCallback and on the DelayedTask. ErrorLogObserver is the
                // error owner, and CaptureResultHandler receives the result on the primary
                // executor.
                ConnectionStateChecker checker = new ConnectionStateChecker(uploader, request);
                CallbackTask2 retryTask = new AsyncCallback(checker);
                retryTask.delay = 1000L;
                retryTask.attempts = 60;
                ErrorLogObserver errorObserver = new ErrorLogObserver(uploader);
                retryTask.owner = errorObserver;
                DelayedTask retryingTask = new DelayedTask(retryTask, retryScheduler, 60, 1000L, errorObserver);
                int maxAttempts = retryingTask.attempts;
                ErrorCallback retryState = retryingTask.owner;
                CaptureResultHandler resultHandler = new CaptureResultHandler(requestRunner, capturedImages);
                retryingTask.execute(new RetryingRequest.RetryCallback(retryingTask, resultHandler, callbackScheduler, maxAttempts, retryState));
                break;
            }
            default:
                break;
        }

        FaceStateDispatcher frameFlow = components.flowRunner;
        ReaderState flowRunnerState = frameFlow.presenter.state;
        boolean shouldStep;
        // A pending card freezes the flow. Steps 0, 6 and 7, and any sub-step that reports
        // isManualStep, advance only when the pending flag was set. Every other sub-step clears
        // pending and advances on every frame.
        if (flowRunnerState.hasCard()) {
            shouldStep = false;
        } else {
            int flowOrdinal = flowRunnerState.processStep.ordinal();
            boolean manualStep;
            if (!(flowOrdinal == 0 || flowOrdinal == 6 || flowOrdinal == 7)) {
                FlowStep current = flowRunnerState.currentStep();
                manualStep = current != null && current.isManualStep();
            } else {
                manualStep = true;
            }
            if (manualStep) {
                shouldStep = flowRunnerState.pending;
            } else {
                flowRunnerState.pending = false;
                shouldStep = true;
            }
        }
        if (shouldStep) {
            FaceCapturePresenter presenter = frameFlow.presenter;
            ReaderState presenterState = presenter.state;
            ProcessStep previousStep = presenterState.processStep;
            FlowStep current = presenterState.currentStep();
            // Within a step, the next sub-step is stored in the field that matches the current
            // process step, so the process step itself stays the same. Only when the sub-step is
            // null or at its end does the process step move on.
            if (current != null && !current.isEnd()) {
                ReaderState nextState = presenter.state;
                FlowStep next = current.next();
                switch (nextState.processStep.ordinal()) {
                    case 2:
                        nextState.frontStep = (CaptureFlowStep) next;
                        break;
                    case 3:
                        nextState.muscleStep = (ChipFlowState) next;
                        break;
                    case 4:
                        nextState.flashStep = (FlowState) next;
                        break;
                    default:
                        break;
                }
                Objects.toString(previousStep);
                current.toString();
                Objects.toString(previousStep);
                Objects.toString(presenter.state.currentStep());
            } else {
                ReaderState advancedState = presenter.state;
                ProcessStep nextStep = advancedState.processStep;
                // Each process step moves to the next one in a fixed order, from ordinal 0 up to
                // COMPLETE. COMPLETE keeps its value, and an unknown step throws. For example,
                // FACE_MUSCLE whose last sub-step has ended becomes FACE_FLASH.
                switch (nextStep.ordinal()) {
                    case 0:
                        nextStep = ProcessStep.INIT_END;
                        break;
                    case 1:
                        nextStep = ProcessStep.FACE_FRONT;
                        break;
                    case 2:
                        nextStep = ProcessStep.FACE_MUSCLE;
                        break;
                    case 3:
                        nextStep = ProcessStep.FACE_FLASH;
                        break;
                    case 4:
                        nextStep = ProcessStep.VERIFICATION_START;
                        break;
                    case 5:
                        nextStep = ProcessStep.VERIFICATION_WAIT_COMPLETED;
                        break;
                    case 6:
                        nextStep = ProcessStep.COMPLETE;
                        break;
                    case 7:
                        break;
                    default:
                        throw new IllegalArgumentException("Unexpected value: " + nextStep);
                }
                advancedState.processStep = nextStep;
                Objects.toString(previousStep);
                Objects.toString(presenter.state.processStep);
            }
            frameFlow.process(flowRunnerState);
        } else if (flowRunnerState.faceFrameOn) {
            ReaderState frameOnState = frameFlow.presenter.state;
            switch (frameOnState.processStep.ordinal()) {
                case 2:
                    frameOnState.frontStep = CaptureFlowStep.FACE_FRAME_ON;
                    break;
                case 3:
                    frameOnState.muscleStep = ChipFlowState.FACE_FRAME_ON;
                    break;
                case 4:
                    frameOnState.flashStep = FlowState.FACE_FRAME_ON;
                    break;
                default:
                    break;
            }
            frameFlow.process(flowRunnerState);
        } else if (flowRunnerState.faceFrameOff) {
            ReaderState frameOffState = frameFlow.presenter.state;
            switch (frameOffState.processStep.ordinal()) {
                case 2:
                    frameOffState.frontStep = CaptureFlowStep.FACE_FRAME_OFF;
                    break;
                case 3:
                    frameOffState.muscleStep = ChipFlowState.FACE_FRAME_OFF;
                    break;
                case 4:
                    frameOffState.flashStep = FlowState.FACE_FRAME_OFF;
                    break;
                default:
                    break;
            }
            frameFlow.process(flowRunnerState);
        }
        // All three request flags are cleared after every frame, so a request lasts one frame
        // only. A frame-on or frame-off request made on a frame that also advances the step is
        // dropped here.
        ReaderState resetState = frameFlow.presenter.state;
        resetState.pending = false;
        resetState.faceFrameOn = false;
        resetState.faceFrameOff = false;

        // The UI is updated last, so the views reflect this frame's step change and the statuses
        // the handlers stored.
        handleReaderState(reader);

        // Release the camera session for the next frame
        Camera2Controller releasedSession = (Camera2Controller) ((DocumentCaptureFragmentHost) view).cameraController;
        synchronized (releasedSession) {
            releasedSession.running = false;
        }
    }

    @Override
    public void onComplete(CameraError2 reason) {
        // Camera error ordinals 0 to 2 show the unsupported-device screen, and every other ordinal
        // shows the generic error screen.
        int ordinal = reason.ordinal();
        setError(ordinal != 0 && ordinal != 1 && ordinal != 2 ? ErrorState.ERROR
                : ErrorState.UNSUPPORTED_DEVICE_ERROR);
        reason.name();
    }

    @Override
    public void onProgress(CameraError2 status, int progress) {
        // Every progress callback is treated as a failure. The integer is logged as the native
        // error code next to the status name.
        setError(ErrorState.ERROR);
        status.name();
        ((ChipSessionLogger) chipSession).logWarning(status.name(), "nativeErrorCode: " + progress);
    }

    @Override
    public void onFailure(CameraError2 status, Throwable error) {
        // The generic error screen is shown before the failure is logged with its throwable.
        setError(ErrorState.ERROR);
        status.name();
        ((ChipSessionLogger) chipSession).logError(status.name(), error);
    }

    /**
     * Indices 0 to 4 select SHOW, CYAN, BLACK, RANDOM and HIDE. For example, 2 selects BLACK. Any
     * other index stores null as the background style. Only index 4 also posts a task that hides
     * the flash overlay.
     */
    public void setFlashMode(int modeIndex) {
        BackgroundStyle modeValue = null;
        switch (modeIndex) {
            case 0:
                modeValue = BackgroundStyle.SHOW;
                break;
            case 1:
                modeValue = BackgroundStyle.CYAN;
                break;
            case 2:
                modeValue = BackgroundStyle.BLACK;
                break;
            case 3:
                modeValue = BackgroundStyle.RANDOM;
                break;
            case 4:
                modeValue = BackgroundStyle.HIDE;
                break;
        }
        components.moduleHolder.module.state.backgroundStyle = modeValue;
        if (modeIndex == 4) {
            DocumentCaptureFragmentHost fragment = (DocumentCaptureFragmentHost) view;
            FragmentUiUtils.postDelayedRunnable(fragment, new HideFlashTask(fragment), 0);
        }
    }

    /**
     * The error code is reported first. The error screen is shown only while the fragment is
     * attached, and capture is stopped through the fragment's controller even when the screen is
     * not shown.
     */
    public final void setError(ErrorState errorType) {
        components.errorReporter.onPermissionResult(errorType.code);
        DocumentCaptureFragmentHost fragment = (DocumentCaptureFragmentHost) view;
        FragmentUiUtils.runOnUiIfAttached(fragment, new ShowErrorTask(fragment, errorType));
        fragment.controller.components.captureController.stop();
    }

    /**
     * Reports result code 5, lets the face error handler act, then closes the session with CANCEL.
     */
    public final void handlePermissionDenied() {
        components.errorReporter.onPermissionResult(5);
        ((FaceErrorHandler) components.faceErrorHandler).handleFaceError();
        session.onEvent(ActionResult.CANCEL);
    }
}
