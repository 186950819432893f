/*
 * Mutable holder exposing a single FlagHolder configuration field.
 */
package asia.liquidinc.ekyc.repackage;

public class ConfigHolder7 {
    public FlagHolder config;
}
