package asia.liquidinc.ekyc.repackage;

/**
 * Chip data request handed to ChipResultCallback: the processor that receives the result, the
 * endpoint, and the title and message shown with it.
 */
public class ChipRequest {
    public ChipProcessor processor;
    public String endpoint;
    public String title;
    public String message;
}
