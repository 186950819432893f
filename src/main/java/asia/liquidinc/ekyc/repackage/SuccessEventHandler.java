/*
 * Runs when a chip read completes with a result. It notifies the view, reports a success analytics
 * event chosen by reader and document type, then records the result on the session model and
 * reruns the presenter's state processing. The event code comes from the session state held by
 * model.cardAuth, not from the result passed in. Model updates happen after the event is tracked
 * and before processState, so processing sees readStarted set and the new step.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public class SuccessEventHandler implements Task {
    public final ChipReadPresenter session;
    public final DocumentData result;

    public SuccessEventHandler(ChipReadPresenter session, DocumentData result) {
        this.session = session;
        this.result = result;
    }

    @Override
    public void run() {
        Logger appContext = this.session.appContext;
        Objects.toString(this.result.documentType);
        appContext.getClass();

        // The view callback fires first, before any state is read or any event is sent.
        this.session.view.onTimeout();
        // documentType, reader and chipInfo all come from this state. documentType must be
        // non-null whenever chipInfo is null and reader is set, because its ordinal is taken
        // below.
        EkycSessionState state = this.session.model.cardAuth.getState();
        ChipReadPresenter presenter = this.session;
        DocumentType documentType = state.documentType;
        StatusCode reader = state.reader;
        DocumentRawResult chipInfo = state.chipInfo;
        EventSink tracker = (EventSink) presenter.analytics;
        // A success event is only sent when the read finished without chip info and with a known reader
        EventCode eventType;
        if (chipInfo == null && reader != null) {
            // The choice relies on enum ordinals. Reader ordinals 0 to 4 select HE1, HE2, TO1, CH1
            // and TO2, and document ordinals 0 to 2 select driver licence, My Number card and
            // residence card. For example, reader ordinal 1 with document ordinal 2 gives
            // EVENT_CHIP_HE2_READ3_RESIDENCE_CARD_SUCCESS. Reordering either enum changes the
            // mapping silently, and any other ordinal yields no event.
            switch (reader.ordinal()) {
                case 0:
                    switch (documentType.ordinal()) {
                        case 0:
                            eventType = EventCode.EVENT_CHIP_HE1_READ3_DRIVER_LICENSE_SUCCESS;
                            break;
                        case 1:
                            eventType = EventCode.EVENT_CHIP_HE1_READ3_MY_NUMBER_CARD_SUCCESS;
                            break;
                        case 2:
                            eventType = EventCode.EVENT_CHIP_HE1_READ3_RESIDENCE_CARD_SUCCESS;
                            break;
                        default:
                            eventType = null;
                            break;
                    }
                    break;
                case 1:
                    switch (documentType.ordinal()) {
                        case 0:
                            eventType = EventCode.EVENT_CHIP_HE2_READ3_DRIVER_LICENSE_SUCCESS;
                            break;
                        case 1:
                            eventType = EventCode.EVENT_CHIP_HE2_READ3_MY_NUMBER_CARD_SUCCESS;
                            break;
                        case 2:
                            eventType = EventCode.EVENT_CHIP_HE2_READ3_RESIDENCE_CARD_SUCCESS;
                            break;
                        default:
                            eventType = null;
                            break;
                    }
                    break;
                case 2:
                    switch (documentType.ordinal()) {
                        case 0:
                            eventType = EventCode.EVENT_CHIP_TO1_READ3_DRIVER_LICENSE_SUCCESS;
                            break;
                        case 1:
                            eventType = EventCode.EVENT_CHIP_TO1_READ3_MY_NUMBER_CARD_SUCCESS;
                            break;
                        case 2:
                            eventType = EventCode.EVENT_CHIP_TO1_READ3_RESIDENCE_CARD_SUCCESS;
                            break;
                        default:
                            eventType = null;
                            break;
                    }
                    break;
                case 3:
                    switch (documentType.ordinal()) {
                        case 0:
                            eventType = EventCode.EVENT_CHIP_CH1_READ3_DRIVER_LICENSE_SUCCESS;
                            break;
                        case 1:
                            eventType = EventCode.EVENT_CHIP_CH1_READ3_MY_NUMBER_CARD_SUCCESS;
                            break;
                        case 2:
                            eventType = EventCode.EVENT_CHIP_CH1_READ3_RESIDENCE_CARD_SUCCESS;
                            break;
                        default:
                            eventType = null;
                            break;
                    }
                    break;
                case 4:
                    switch (documentType.ordinal()) {
                        case 0:
                            eventType = EventCode.EVENT_CHIP_TO2_READ3_DRIVER_LICENSE_SUCCESS;
                            break;
                        case 1:
                            eventType = EventCode.EVENT_CHIP_TO2_READ3_MY_NUMBER_CARD_SUCCESS;
                            break;
                        case 2:
                            eventType = EventCode.EVENT_CHIP_TO2_READ3_RESIDENCE_CARD_SUCCESS;
                            break;
                        default:
                            eventType = null;
                            break;
                    }
                    break;
                default:
                    eventType = null;
                    break;
            }
        } else {
            eventType = null;
        }
        // A null code, from an unmatched ordinal or the excluded case, skips tracking but not the
        // model updates below.
        if (eventType != null) {
            ResultPair3 event = EventResultFactory.create(eventType, null);
            ((EventSink) tracker).track(event);
        }

        // The read is marked as started on the controller's state. The controller field must hold
        // a ChipVerificationController, or the cast fails.
        ChipReadPresenter fragment = this.session;
        ((ChipVerificationController)fragment.model.cardData.controller).state.readStarted = true;
        // Stores the read result as the current step before processState runs, so the next state
        // evaluation works on it.
        fragment.model.cardData.stepHolder.step = this.result;
        fragment.processState();
    }
}
