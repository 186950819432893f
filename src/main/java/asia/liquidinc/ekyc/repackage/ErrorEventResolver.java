/*
 * Maps a failed chip read to a KPI error event code and logs it with a detail string. The status
 * code's ordinal chooses the verification family and the product type's ordinal chooses the
 * document, giving one event per pair. Nothing is logged when a resolver result is present, when
 * the status or the detail string is null, or when no pair matches.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class ErrorEventResolver {
    /**
     * productType must be non-null whenever statusCode is non-null and resolver is null, because
     * its ordinal is then read unguarded.
     */
    public static void reportReadError(@NonNull ChipSession session, @NonNull DocumentType productType, StatusCode statusCode, DocumentRawResult resolver, String str) {
        EventCode event = null;
        if (resolver == null && statusCode != null) {
            // Status ordinals 0 to 4 select HE1, HE2, TO1, CH1 and TO2 in that order; a higher
            // ordinal leaves event null.
            switch (statusCode.ordinal()) {
                case 0:
                    // Product ordinals 0, 1 and 2 select driver license, My Number card and
                    // residence card; any other ordinal gives null. Example: status ordinal 2 with
                    // product ordinal 1 yields EVENT_CHIP_TO1_READ3_MY_NUMBER_CARD_ERROR.
                    switch (productType.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE1_READ3_DRIVER_LICENSE_ERROR;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE1_READ3_MY_NUMBER_CARD_ERROR;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_HE1_READ3_RESIDENCE_CARD_ERROR;
                            break;
                        default:
                            event = null;
                            break;
                    }
                    break;
                case 1:
                    switch (productType.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_HE2_READ3_DRIVER_LICENSE_ERROR;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_HE2_READ3_MY_NUMBER_CARD_ERROR;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_HE2_READ3_RESIDENCE_CARD_ERROR;
                            break;
                        default:
                            event = null;
                            break;
                    }
                    break;
                case 2:
                    switch (productType.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_TO1_READ3_DRIVER_LICENSE_ERROR;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_TO1_READ3_MY_NUMBER_CARD_ERROR;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO1_READ3_RESIDENCE_CARD_ERROR;
                            break;
                        default:
                            event = null;
                            break;
                    }
                    break;
                case 3:
                    switch (productType.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_CH1_READ3_DRIVER_LICENSE_ERROR;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_CH1_READ3_MY_NUMBER_CARD_ERROR;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_CH1_READ3_RESIDENCE_CARD_ERROR;
                            break;
                        default:
                            event = null;
                            break;
                    }
                    break;
                case 4:
                    switch (productType.ordinal()) {
                        case 0:
                            event = EventCode.EVENT_CHIP_TO2_READ3_DRIVER_LICENSE_ERROR;
                            break;
                        case 1:
                            event = EventCode.EVENT_CHIP_TO2_READ3_MY_NUMBER_CARD_ERROR;
                            break;
                        case 2:
                            event = EventCode.EVENT_CHIP_TO2_READ3_RESIDENCE_CARD_ERROR;
                            break;
                        default:
                            event = null;
                            break;
                    }
                    break;
            }
            // The detail string becomes the event's payload, so a null str suppresses logging even
            // for a matched event; the cast requires session to implement EventSink.
            if (event != null && str != null) {
                ((EventSink) session).logKpi(EventResultFactory.create(event, str));
            }
        }
    }
}
