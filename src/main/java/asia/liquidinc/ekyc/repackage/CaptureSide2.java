/*
 * Maps each DocumentSide to a string side code; DIAGONAL carries "3" although it is declared after
 * BACK with "2".
 */
package asia.liquidinc.ekyc.repackage;

public enum CaptureSide2 {
    FRONT("1"),
    BACK("2"),
    DIAGONAL("3");

    public final String code;

    CaptureSide2(String code){
        this.code = code;
    }

    /**
     * Returns the constant of the same name; any other side gives null, and a null argument makes
     * the switch throw NullPointerException.
     */
    public static CaptureSide2 fromSide(DocumentSide documentSide) {
        CaptureSide2 side;

        switch (documentSide){
            case FRONT:
                side = CaptureSide2.FRONT;
                break;
            case BACK:
                side = CaptureSide2.BACK;
                break;
            case DIAGONAL:
                side = CaptureSide2.DIAGONAL;
                break;
            default:
                side = null;
        }

        return side;
    }
}
