package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when a maintenance error body does not have the expected fields, sizes or date format.
 */
public class ErrorPayloadException extends ValidationException3 {
    public ErrorPayloadException(String message) {
        super(message);
    }
}
