/*
 * Sets the current capture side's progress to TOAST_DISMISSED and may log a KPI event. The side is
 * chosen from the ordinal of the verification stage, and each branch does nothing unless that
 * side's progress already reports dismissed. Only a document type whose ordinal is 4 leads to a
 * lookup of that side's pre-start event, which is then logged through the holder's settings
 * target. Any other type, or a null type, logs nothing.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public class ToastDismissAction implements Task {

    public final DocumentCapturePresenter owner;

    public ToastDismissAction(DocumentCapturePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The holder component must be a DependencyHolder, or this cast throws ClassCastException.
        DependencyHolder holder = (DependencyHolder) owner.components.holder;

        // The document type and status are read once here and shared by all three branches.
        VerificationFlow verification = holder.dependencies.state;
        DocumentType formState = verification.formState;
        StatusCode status = verification.logger;

        // Stage ordinals 2, 3 and 4 belong to the front, diagonal and back sides
        switch (verification.stage.ordinal()) {
            case 2: {
                // The state is written only when this side's progress already reports dismissed;
                // otherwise nothing changes and no event is logged.
                if (verification.firstProgress.isDismissed()) {
                    DocumentFlow flow = holder.dependencies;
                    ScanState2 toastState = ScanState2.TOAST_DISMISSED;
                    CardCaptureProgress progress = flow.state.firstProgress;
                    Logger logger = progress.logger;
                    // The string is thrown away and getClass only null-checks the logger, so a
                    // null logger throws NullPointerException before the state is written.
                    Objects.toString(toastState);
                    logger.getClass();
                    progress.state = toastState;

                    // A null document type skips the event lookup entirely, but the state written
                    // above stays.
                    if (formState != null) {
                        EventCode event;
                        // Only type ordinal 4 looks up an event; for example, ordinal 2 sets event
                        // to null and skips the KPI log.
                        if (formState.ordinal() != 4) {
                            event = null;
                        } else {
                            event = EventCode.findEvent(
                                    StepCode.FRONT_SIDE_PRE_START,
                                    formState,
                                    status);
                        }

                        // The event may still be null after the lookup, and then nothing is
                        // logged.
                        if (event != null) {
                            ResultTarget target = holder.settings;
                            ResultPair3 pair = EventResultFactory.create(event, null);
                            ((ResultTarget) target).logKpi(pair);
                        }
                    }
                }
                break;
            }

            // The same steps as stage 2, applied to secondProgress with the diagonal side's
            // pre-start step code.
            case 3: {
                if (verification.secondProgress.isDismissed()) {
                    DocumentFlow flow = holder.dependencies;
                    ScanState2 toastState = ScanState2.TOAST_DISMISSED;
                    CardCaptureProgress progress = flow.state.secondProgress;
                    Logger logger = progress.logger;
                    Objects.toString(toastState);
                    logger.getClass();
                    progress.state = toastState;

                    if (formState != null) {
                        EventCode event;
                        if (formState.ordinal() != 4) {
                            event = null;
                        } else {
                            event = EventCode.findEvent(
                                    StepCode.DIAGONAL_SIDE_PRE_START,
                                    formState,
                                    status);
                        }

                        if (event != null) {
                            ResultTarget target = holder.settings;
                            ResultPair3 pair = EventResultFactory.create(event, null);
                            ((ResultTarget) target).logKpi(pair);
                        }
                    }
                }
                break;
            }

            // The same steps again for thirdProgress, using the back side's pre-start step code.
            case 4: {
                if (verification.thirdProgress.isDismissed()) {
                    DocumentFlow flow = holder.dependencies;
                    ScanState2 toastState = ScanState2.TOAST_DISMISSED;
                    CardCaptureProgress progress = flow.state.thirdProgress;
                    Logger logger = progress.logger;
                    Objects.toString(toastState);
                    logger.getClass();
                    progress.state = toastState;

                    if (formState != null) {
                        EventCode event;
                        if (formState.ordinal() != 4) {
                            event = null;
                        } else {
                            event = EventCode.findEvent(
                                    StepCode.BACK_SIDE_PRE_START,
                                    formState,
                                    status);
                        }

                        if (event != null) {
                            ResultTarget target = holder.settings;
                            ResultPair3 pair = EventResultFactory.create(event, null);
                            ((ResultTarget) target).logKpi(pair);
                        }
                    }
                }
                break;
            }

            // Any other stage, including those with ordinals below 2, leaves the state untouched
            // and logs nothing.
            default:
                break;
        }
    }
}
