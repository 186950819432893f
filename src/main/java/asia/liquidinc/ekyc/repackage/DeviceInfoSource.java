package asia.liquidinc.ekyc.repackage;

/**
 * Source of the device information sent to the server, as a JSON string.
 */
public interface DeviceInfoSource extends MarkerInterface20 {
    String toJson() throws JsonWrapperException;
}
