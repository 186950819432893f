package asia.liquidinc.ekyc.repackage;

/**
 * Marker interface with no members; SettingsConfigProvider holds one.
 */
public interface Settings {}
