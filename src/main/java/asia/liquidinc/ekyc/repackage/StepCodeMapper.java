/*
 * Maps a chip error's reason, and for one reason also its document type, to a result code string.
 * The result is usually the name of an ItemType constant, is built from a number for one reason,
 * and is null for another.
 */
package asia.liquidinc.ekyc.repackage;

public class StepCodeMapper {

    /**
     * Cases go by the reason's ordinal, so reordering that enum changes the mapping. Ordinals
     * without a case, such as 0 to 2, 15 to 28, 38, 49 or anything above 59, fall to IT99999.
     * Ordinals 5 and 50 both give IT13800.
     */
    public static String map(ErrorInfo2 info, DocumentType documentType) {
        ItemType value = null;
        switch (info.reason.ordinal()) {
            case 3:
                value = ItemType.IT11002;
                break;
            // Builds the code from info.code padded to two digits: 7 gives IT13007, 12 gives
            // IT13012, 123 gives IT130123, and any negative code gives IT13000. This branch
            // returns directly and skips the ItemType lookup below.
            case 4: {
                int errorCode = info.code;
                String errorStr;
                if (errorCode > 9) {
                    errorStr = String.valueOf(errorCode);
                } else if (errorCode >= 0) {
                    errorStr = "0" + info.code;
                } else {
                    errorStr = "00";
                }
                return "IT130" + errorStr;
            }
            case 5:
                value = ItemType.IT13800;
                break;
            case 6:
                value = ItemType.IT13500;
                break;
            case 7:
                value = ItemType.IT12007;
                break;
            case 8:
                value = ItemType.IT12008;
                break;
            // This reason alone yields no ItemType, so map returns null and callers must allow for
            // it.
            case 9:
                value = null;
                break;
            case 10:
                value = ItemType.IT13999;
                break;
            case 11:
                value = ItemType.IT15000;
                break;
            case 12:
                value = ItemType.IT16001;
                break;
            case 13:
                value = ItemType.IT16999;
                break;
            case 14:
                value = ItemType.IT13100;
                break;
            case 29:
                value = ItemType.IT13200;
                break;
            case 30:
                value = ItemType.IT13400;
                break;
            case 31:
                value = ItemType.IC21001;
                break;
            case 32:
                value = ItemType.IC21101;
                break;
            case 33:
                value = ItemType.IT18001;
                break;
            case 34:
                value = ItemType.IT18002;
                break;
            case 35:
                value = ItemType.IC21103;
                break;
            case 36:
                value = ItemType.IC23001;
                break;
            case 37:
                value = ItemType.IT12002;
                break;
            case 39:
                value = ItemType.IT11001;
                break;
            case 40:
                value = ItemType.IT11003;
                break;
            case 41:
                value = ItemType.IT11004;
                break;
            case 42:
                value = ItemType.IT11005;
                break;
            case 43:
                value = ItemType.IT12001;
                break;
            case 44:
                value = ItemType.IT12004;
                break;
            case 45:
                value = ItemType.IT14001;
                break;
            case 46:
                value = ItemType.IT14003;
                break;
            case 47:
                value = ItemType.IT14004;
                break;
            // The same reason gets a different code per document: MY_NUMBER_CARD and
            // DRIVER_LICENSE get their own codes, while a null or any other type gets IT99999.
            case 48: {
                if (documentType == DocumentType.MY_NUMBER_CARD) {
                    value = ItemType.IC91025;
                } else if (documentType == DocumentType.DRIVER_LICENSE) {
                    value = ItemType.IC91026;
                } else {
                    value = ItemType.IT99999;
                }
                break;
            }
            case 50:
                value = ItemType.IT13800;
                break;
            case 51:
                value = ItemType.IT11101;
                break;
            case 52:
                value = ItemType.IT12005;
                break;
            case 53:
                value = ItemType.IT12006;
                break;
            case 54:
                value = ItemType.IT17001;
                break;
            case 55:
                value = ItemType.IT17002;
                break;
            case 56:
                value = ItemType.IT17004;
                break;
            case 57:
                value = ItemType.IT17008;
                break;
            case 58:
                value = ItemType.IT17016;
                break;
            case 59:
                value = ItemType.IT17032;
                break;
            default:
                value = ItemType.IT99999;
                break;
        }

        // Returns the constant's declared name, so renaming an ItemType constant changes the
        // returned string.
        if (value != null) {
            return value.name();
        }

        return null;
    }
}
