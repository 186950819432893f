package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when queued log entries cannot be mapped to an upload payload; the entries are then
 * dropped. Unchecked, as the mapping is not declared to throw.
 */
public class ItemMappingException extends RuntimeException {
    public ItemMappingException(String message) {
        super(message);
    }
}
