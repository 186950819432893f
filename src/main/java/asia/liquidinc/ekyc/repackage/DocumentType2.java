/*
 * Maps three document kinds to two-character string codes kept in the code field.
 */
package asia.liquidinc.ekyc.repackage;

public enum DocumentType2 {
    DRIVER_LICENSE("01"),
    MY_NUMBER_CARD("02"),
    DRIVING_HISTORY_CARD("06");
    
    public final String code;

    private DocumentType2(String code) {
        this.code = code;
    }
}
