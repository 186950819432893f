package asia.liquidinc.ekyc.repackage;

/**
 * Shared slot for the My Number card sign request of the current identification: set when the
 * card has been read, read by the verification request.
 */
public class DataHolder {
    public SignRequest data;
}
