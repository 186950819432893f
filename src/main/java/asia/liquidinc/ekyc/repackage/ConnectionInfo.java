/*
 * Holds a RegionBuilder and an AppSettings in public mutable fields set by the constructor.
 */
package asia.liquidinc.ekyc.repackage;

public class ConnectionInfo {
    public RegionBuilder connection;
    public AppSettings session;

    public ConnectionInfo(RegionBuilder jobMetadata, AppSettings sessionRequester2) {
        this.connection = jobMetadata;
        this.session = sessionRequester2;
    }
}
