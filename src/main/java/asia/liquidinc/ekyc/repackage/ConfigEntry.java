/*
 * Mutable holder grouping a source, an error-typed config value and an integer index; all fields
 * are public and nothing is validated.
 */
package asia.liquidinc.ekyc.repackage;

public class ConfigEntry {
    public ConfigSource source;
    public ApiError config;
    public int index;

    public ConfigEntry(
            ConfigSource source,
            ApiError config,
            int index) {
        this.source = source;
        this.config = config;
        this.index = index;
    }
}
