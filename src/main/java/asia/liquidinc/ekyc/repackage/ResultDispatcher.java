/*
 * Serialises the face session state to JSON and passes it to the listener's log method for the
 * current capture mode, then marks the state reported.
 */
package asia.liquidinc.ekyc.repackage;

public class ResultDispatcher implements MarkerInterfaceTwo {
    public final Logger errorReporter;
    public final MarkerInterface source;
    public final ChipSession listener;

    public ResultDispatcher(MarkerInterface source, ChipSession listener, Logger errorReporter) {
        this.source = source;
        this.listener = listener;
        this.errorReporter = errorReporter;
    }

    @Override
    public void execute() {
        try {
            String j = ((FaceSessionState) this.source).toJson();
            // the log target follows the declaration order of the face type
            switch (((FaceSessionState) this.source).captureMode.ordinal()) {
                // An ordinal above 2 matches no case, logs nothing, and still sets reported.
                case 0:
                    ((EventSink) this.listener).logFrontPhoto(j);
                    break;
                case 1:
                    ((EventSink) this.listener).logFlashPhoto(j);
                    break;
                case 2:
                    ((EventSink) this.listener).logFacialMusclePhoto(j);
                    break;
            }
            ((FaceSessionState) this.source).reported = true;
        } catch (Exception e) {
            e.getMessage();
            this.errorReporter.getClass();
        }
    }
}
