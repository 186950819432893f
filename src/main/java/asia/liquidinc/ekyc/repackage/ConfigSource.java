package asia.liquidinc.ekyc.repackage;

/**
 * Source of a {@link ConfigEntry}; its users only store it and declare no member access.
 */
public interface ConfigSource {
}
