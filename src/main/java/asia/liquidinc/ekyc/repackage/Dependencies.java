/*
 * Immutable bundle of a ResultTarget, a ResultCallbackHandler and a ConfigMarker, exposed as a
 * DependencySet and stored exactly as passed.
 */
package asia.liquidinc.ekyc.repackage;

public class Dependencies implements DependencySet {
    public final ResultTarget repository;
    public final ResultCallbackHandler apiClient;
    public final ConfigMarker configProvider;

    public Dependencies(ResultTarget repository, ResultCallbackHandler apiClient, ConfigMarker configProvider) {
        this.repository = repository;
        this.apiClient = apiClient;
        this.configProvider = configProvider;
    }
}
