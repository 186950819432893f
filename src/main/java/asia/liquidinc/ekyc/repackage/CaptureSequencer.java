/*
 * Uploads captured document images one side at a time, in the order of a list of sides, then opens
 * a comparison session whose result goes to CompareResultObserver. advanceSequence picks the frame
 * for the current side and runStep uploads it on a side-specific scheduler; each success calls
 * back into advanceSequence for the next index. Upload failures are reported through reporter and
 * logged as a KPI event by reportFailure.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.List;
import java.util.Objects;

public class CaptureSequencer implements EventMarker {

    /**
     * Runs FRONT uploads and is also passed to createSession; finalScheduler goes to every upload
     * and to the session.
     */
    public ExecutorService primaryScheduler;

    public ExecutorService secondaryScheduler;
    public ExecutorService tertiaryScheduler;
    public ExecutorService finalScheduler;

    public ViewMarker dispatcher;
    public ResultHolder3 frameChecker;
    public SessionController reporter;
    public MarkerInterfaceF2 retryPolicy;
    public FrameBuffer sequenceState;
    public ResultTarget resultSink;

    public CaptureSequencer(ExecutorService primaryScheduler, ExecutorService secondaryScheduler,
                                   ExecutorService tertiaryScheduler, ExecutorService finalScheduler,
                                   ViewMarker dispatcher,
                                   ResultHolder3 frameChecker, SessionController reporter,
                                   MarkerInterfaceF2 retryPolicy,
                                   FrameBuffer sequenceState,
                                   ResultTarget resultSink) {
        this.primaryScheduler = primaryScheduler;
        this.secondaryScheduler = secondaryScheduler;
        this.tertiaryScheduler = tertiaryScheduler;
        this.finalScheduler = finalScheduler;
        this.dispatcher = dispatcher;
        this.frameChecker = frameChecker;
        this.reporter = reporter;
        this.retryPolicy = retryPolicy;
        this.sequenceState = sequenceState;
        this.resultSink = resultSink;
    }


    /**
     * Runs the step at index when index is below count, taking that side's frame from frameSet;
     * once index reaches count it starts the comparison session. Example with sides [FRONT, BACK]:
     * index 0 uploads frameSet.onCancel, its success calls index 1 for frameSet.onLayout, and that
     * success starts the session. A side other than the three listed does nothing and ends the
     * sequence.
     */
    public static void advanceSequence(CaptureSequencer sequencer, int index, int count, EventChannels frameSet,
                                        List<DocumentSide> sides) {
        if (index < count) {
            DocumentSide side = sides.get(index);
            if (side.equals(DocumentSide.FRONT)) {
                sequencer.runStep(index, frameSet.onCancel, DocumentSide.FRONT, sides);
            } else if (side.equals(DocumentSide.DIAGONAL)) {
                sequencer.runStep(index, frameSet.onClick, DocumentSide.DIAGONAL, sides);
            } else if (side.equals(DocumentSide.BACK)) {
                sequencer.runStep(index, frameSet.onLayout, DocumentSide.BACK, sides);
            }
        } else {
            ((VerificationService) sequencer.dispatcher).createSession(sequencer.primaryScheduler, sequencer.finalScheduler)
                    .subscribe(new CompareResultObserver(sequencer));
        }
    }

    /**
     * Uploads one frame on the scheduler chosen by side: DIAGONAL uses secondary, BACK uses
     * tertiary, and FRONT keeps primary.
     */
    public final void runStep(int index, RotatedBitmapHolder frame, DocumentSide side, List<DocumentSide> sides) {
        ExecutorService d = primaryScheduler;
        switch (side) {
            case DIAGONAL:
                d = secondaryScheduler;
                break;
            case BACK:
                d = tertiaryScheduler;
                break;
        }

        ((VerificationService) dispatcher).createUploadTask(side, frame, d, finalScheduler)
                .execute(new VerifyCallback() {

                    @Override
                    public void onSuccess() {
                        // The last side goes straight to createSession rather than through
                        // advanceSequence.
                        if (index + 1 < sides.size()) {
                            // frameSet is read again from sequenceState here, so the next step
                            // uses the frames current at that moment.
                            advanceSequence(CaptureSequencer.this, index + 1, sides.size(), sequenceState.frameSet, sides);
                        } else {
                            ((VerificationService) CaptureSequencer.this.dispatcher).createSession(
                                    CaptureSequencer.this.primaryScheduler, CaptureSequencer.this.finalScheduler).subscribe(new CompareResultObserver(CaptureSequencer.this));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Objects.toString(t);
                        // An ApiException is reported as MAINTENANCE; any other failure counts as
                        // NETWORK_ERROR.
                        if (t instanceof ApiException) {
                            reporter.report(CameraError.MAINTENANCE, t);
                        } else {
                            reporter.report(CameraError.NETWORK_ERROR, t);
                        }

                        VerificationFlowState vs = reporter.state;
                        // The sequence stops after a failure; no further side is uploaded.
                        reportFailure(CaptureSequencer.this, vs.frontImage, vs.diagonalImage, CheckType.EXCEED_RETRY_LIMIT);
                    }
                });
    }

    /**
     * Logs a VERIFICATION_ERROR KPI event for the document type and status, with checkType.key as
     * the product code. A null document type, an ordinal above 3, or no event found by findEvent
     * logs nothing.
     */
    public static void reportFailure(CaptureSequencer captureSequencer, DocumentType documentType, StatusCode status, CheckType checkType) {
        if (documentType == null) {
            return;
        }

        String productCode = checkType.key;
        EventCode event = null;
        // only the first four document types report a verification error
        switch (documentType.ordinal())
        {
            case 0:
            case 1:
            case 2:
            case 3:
                event = EventCode.findEvent(StepCode.VERIFICATION_ERROR, documentType, status);
                break;
        }

        if (event != null) {
            ((EventSink) captureSequencer.resultSink).logKpi(EventResultFactory.create(event, productCode));
        }
    }
}
