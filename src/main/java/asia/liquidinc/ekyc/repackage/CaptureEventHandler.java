/*
 * Turns capture-flow step changes into actions on one shared CaptureSessionController, which every
 * handler reaches by casting flashHandler. Each of the three handlers reads the reader state's
 * current step as an ordinal of its own enum, so three flows share a single controller and
 * analyzer. Ordinal 0 clears the cancel flag, sets the capture mode and starts the session. The
 * detection steps snapshot the analyzer's face status, rectangle, frame state and landmarks into a
 * new result object and append it to that flow's list. The final step marks the session as ended
 * with SUCCESS. Collaborators are cast to concrete classes, so other implementations make the
 * casts throw ClassCastException.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Rect;

public class CaptureEventHandler implements CaptureEventListener {
    /**
     * Used only as the session controller: every handler casts it to CaptureSessionController to
     * start a session, set its frame, record results into it and end it.
     */
    public final MarkerInterface flashHandler;
    /**
     * Cast to FrameAnalyzerImpl to read the latest face status, rectangle, frame state and
     * detector output for each snapshot.
     */
    public final FrameAnalyzer frontHandler;
    public final FaceCapturePresenter muscleHandler;
    /**
     * Supplies the scaled frame whose width and height set the controller's frame bounds.
     */
    public final ControllerState controllerState;
    public final Logger logger;

    public CaptureEventHandler(
            MarkerInterface flashHandler,
            FrameAnalyzer frontHandler,
            FaceCapturePresenter muscleHandler,
            ControllerState controllerState,
            Logger logger) {
        this.flashHandler = flashHandler;
        this.frontHandler = frontHandler;
        this.muscleHandler = muscleHandler;
        this.controllerState = controllerState;
        this.logger = logger;
    }

    /**
     * Handles the flash flow by FlowState ordinal. Ordinal 0 starts a FLASH session, 3 and 4
     * append a FaceDetectionResult to the controller's backState list, and 11 ends the session
     * with SUCCESS; any other ordinal is ignored.
     */
    public final void onFlashEvent(ReaderState readerState) {
        int ordinal = ((FlowState) readerState.currentStep()).ordinal();
        switch (ordinal) {
            case 0: {
                CaptureSessionController controller = (CaptureSessionController) flashHandler;
                // Clears any cancel flag left by an earlier session before start runs.
                controller.canceled = false;
                controller.captureMode = CaptureMode.FLASH;
                controller.start();
                break;
            }
            // Records the current detection frame
            case 3:
            case 4: {
                RotatedBitmapHolder holder = controllerState.images.scaledFrame;
                // Without a scaled frame the controller keeps whatever bounds it had; otherwise
                // the bounds cover the whole frame from 0,0, for example 0, 0, 480, 640.
                if (holder != null) {
                    int width = holder.getWidth();
                    int height = holder.getHeight();
                    ((CaptureSessionController) flashHandler).setFrame(0, 0, width, height);
                }
                final FaceDetectionResult flashDetectionResult = new FaceDetectionResult();
                FrameAnalyzerImpl analyzer = (FrameAnalyzerImpl) frontHandler;
                flashDetectionResult.baseFaceStatus = analyzer.status;
                Rect rect = analyzer.currentRect.rect;
                // The region is the left, top, width and height of the analyzer's current
                // rectangle: a Rect with left 10, top 20, right 110 and bottom 170 gives 10, 20,
                // 100, 150.
                flashDetectionResult.setRegion(
                        rect.left,
                        rect.top,
                        rect.width(),
                        ((FrameAnalyzerImpl) frontHandler).currentRect.rect.height());
                flashDetectionResult.frameDetectionStatus = ((FrameAnalyzerImpl) frontHandler).frameState;
                CaptureSessionController controller = (CaptureSessionController) flashHandler;
                // The detector must be a FaceDetector2; its landmarks are handed to setPoints.
                flashDetectionResult.setPoints(((FaceDetector2) analyzer.detector).landmarks);
                // The flash and front results both take stillCounter from the face engine's capacity.
                flashDetectionResult.baseStillCounter = ((FaceDetector2) analyzer.detector).capacity;
                ((MessageList) controller.backState).messages.add(flashDetectionResult);
                break;
            }
            // Sets the current state's endType to SUCCESS before markEnd, so the session is ended
            // with that outcome recorded.
            case 11:
                ((CaptureSessionController) flashHandler).currentState().endType = ErrorCode2.SUCCESS;
                ((CaptureSessionController) flashHandler).markEnd();
                break;
        }
    }

    /**
     * Handles the front flow by CaptureFlowStep ordinal. Ordinal 0 starts a FRONT session, 2 and 3
     * append a FaceTrackingResult to the controller's frontState results, and 5 ends the session
     * with SUCCESS; other ordinals do nothing.
     */
    public final void onFrontEvent(ReaderState readerState) {
        int ordinal = ((CaptureFlowStep) readerState.currentStep()).ordinal();
        switch (ordinal) {
            case 0: {
                CaptureSessionController controller = (CaptureSessionController) flashHandler;
                controller.canceled = false;
                controller.captureMode = CaptureMode.FRONT;
                controller.start();
                break;
            }
            // Records the current detection frame
            case 2:
            case 3: {
                RotatedBitmapHolder holder = controllerState.images.scaledFrame;
                // Same bounds update as in the flash flow; it is skipped while no scaled frame
                // exists.
                if (holder != null) {
                    int width = holder.getWidth();
                    int height = holder.getHeight();
                    ((CaptureSessionController) flashHandler).setFrame(0, 0, width, height);
                }
                final FaceTrackingResult frontTrackingResult = new FaceTrackingResult();
                FrameAnalyzerImpl analyzer = (FrameAnalyzerImpl) frontHandler;
                frontTrackingResult.baseFaceStatus = analyzer.status;
                Rect rect = analyzer.currentRect.rect;
                frontTrackingResult.setRegion(
                        rect.left,
                        rect.top,
                        rect.width(),
                        ((FrameAnalyzerImpl) frontHandler).currentRect.rect.height());
                frontTrackingResult.frameDetectionStatus = ((FrameAnalyzerImpl) frontHandler).frameState;
                CaptureSessionController controller = (CaptureSessionController) flashHandler;
                frontTrackingResult.setPoints(((FaceDetector2) analyzer.detector).landmarks);
                frontTrackingResult.baseStillCounter = ((FaceDetector2) analyzer.detector).capacity;
                ((FaceTrackingSummary) controller.frontState).results.add(frontTrackingResult);
                break;
            }
            case 5:
                ((CaptureSessionController) flashHandler).currentState().endType = ErrorCode2.SUCCESS;
                ((CaptureSessionController) flashHandler).markEnd();
                break;
        }
    }

    /**
     * Handles the muscle flow by ChipFlowState ordinal. Ordinal 0 starts a MUSCLE session, 2 and 3
     * append a FaceInfo to the controller's sideState entries, and 6 ends the session with
     * SUCCESS.
     */
    public final void onMuscleEvent(ReaderState readerState) {
        int ordinal = ((ChipFlowState) readerState.currentStep()).ordinal();
        switch (ordinal) {
            case 0: {
                CaptureSessionController controller = (CaptureSessionController) flashHandler;
                controller.canceled = false;
                controller.captureMode = CaptureMode.MUSCLE;
                controller.start();
                break;
            }
            // The end step comes before the detection cases here; case order inside the switch
            // does not change which branch matches.
            case 6:
                ((CaptureSessionController) flashHandler).currentState().endType = ErrorCode2.SUCCESS;
                ((CaptureSessionController) flashHandler).markEnd();
                break;
            // Records the current detection frame
            case 2:
            case 3: {
                RotatedBitmapHolder holder = controllerState.images.scaledFrame;
                if (holder != null) {
                    int width = holder.getWidth();
                    int height = holder.getHeight();
                    ((CaptureSessionController) flashHandler).setFrame(0, 0, width, height);
                }
                final FaceInfo faceInfo = new FaceInfo();
                FrameAnalyzerImpl analyzer = (FrameAnalyzerImpl) frontHandler;
                // Reads the muscle status (muscleResult), not status, from the analyzer.
                faceInfo.faceStatus = analyzer.muscleResult;
                Rect rect = analyzer.currentRect.rect;
                faceInfo.setRegion(
                        rect.left,
                        rect.top,
                        rect.width(),
                        ((FrameAnalyzerImpl) frontHandler).currentRect.rect.height());
                faceInfo.frameDetectionStatus = ((FrameAnalyzerImpl) frontHandler).frameState;
                CaptureSessionController controller = (CaptureSessionController) flashHandler;
                faceInfo.setPoints(((FaceDetector2) analyzer.detector).landmarks);
                // Unlike the other flows, this counter is okCounter, taken from the face engine's ok
                // count.
                faceInfo.okCounter = ((FaceDetector2) analyzer.detector).okCount;
                ((MessageLog) controller.sideState).entries.add(faceInfo);
                break;
            }
        }
    }
}
