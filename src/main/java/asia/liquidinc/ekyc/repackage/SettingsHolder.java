package asia.liquidinc.ekyc.repackage;

public class SettingsHolder {

    /**
     * Shared static settings, null until something assigns them.
     */
    public static Settings settings;
}
