/*
 * Plain result value that pairs five string fields with an ApiError type, a status number and a
 * message. Only the message is final, so the other three fields can be replaced after
 * construction.
 */
package asia.liquidinc.ekyc.repackage;

public class ScanResult {
    public ScanResult.ScanFields info;
    public ApiError type;
    public int status;
    public final String message;

    public ScanResult(ScanResult.ScanFields info, ApiError type, int status, String message) {
        this.info = info;
        this.type = type;
        this.status = status;
        this.message = message;
    }

    /**
     * Five final strings, each set once in the constructor with no null check.
     */
    public static class ScanFields {
        public final String primary;
        public final String secondary;
        public final String tertiary;
        public final String quaternary;
        public final String quinary;

        public ScanFields(String primary, String secondary, String tertiary, String quaternary, String quinary) {
            this.primary = primary;
            this.secondary = secondary;
            this.tertiary = tertiary;
            this.quaternary = quaternary;
            this.quinary = quinary;
        }
    }
}
