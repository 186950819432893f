package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when an external character image of a driver licence cannot be decoded; carries the decoder's message.
 */
public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
