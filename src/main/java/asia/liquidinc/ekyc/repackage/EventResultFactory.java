/*
 * Wraps an event and an optional detail string into a ResultPair3, pairing the detail with a key
 * chosen from the event's ordinal.
 */
package asia.liquidinc.ekyc.repackage;

public class EventResultFactory {
    // Picks the key under which the detail of an event is reported
    public static ResultPair3 create(EventCode event, String detail) {
        String key;
        // Switching on the ordinal ties each case to EventCode's declaration order, so inserting
        // or reordering constants silently moves events between keys. For example, ordinal 9 gets
        // "nfc" and ordinal 28 gets "errorKpiCode".
        switch (event.ordinal()) {
            case 6:
            case 7:
            case 8:
            case 50:
            case 51:
            case 52:
            case 94:
            case 95:
            case 96:
            case 112:
            case 113:
            case 114:
            case 156:
            case 157:
            case 158:
            case 200:
            case 201:
            case 202:
            case 214:
            case 222:
            case 223:
            case 224:
            case 275:
            case 276:
            case 277:
            case 278:
            case 279:
            case 363:
            case 364:
            case 365:
            case 366:
            case 367:
            case 451:
            case 452:
            case 453:
            case 454:
            case 455:
            case 527:
            case 546:
                key = "errorCode";
                break;
            case 9:
            case 10:
            case 11:
            case 53:
            case 54:
            case 55:
            case 115:
            case 116:
            case 117:
            case 159:
            case 160:
            case 161:
            case 225:
            case 226:
            case 227:
            case 547:
                key = "nfc";
                break;
            case 28:
            case 31:
            case 34:
            case 72:
            case 75:
            case 78:
            case 134:
            case 137:
            case 140:
            case 178:
            case 181:
            case 184:
            case 244:
            case 247:
            case 250:
            case 552:
                key = "errorKpiCode";
                break;
            case 343:
            case 344:
            case 345:
            case 346:
            case 347:
            case 431:
            case 432:
            case 433:
            case 434:
            case 435:
            case 519:
            case 520:
            case 521:
            case 522:
            case 523:
            case 543:
                key = "error";
                break;
            // Any ordinal not listed gets a null key, but the detail is still wrapped, so callers
            // get a pair even for events with no key.
            default:
                key = null;
        }

        // A null detail, as CardFrameHandler passes, is stored as is next to whatever key was
        // chosen.
        KeyValue pair = new KeyValue(key, detail);
        return new ResultPair3(event, pair);
    }
}
