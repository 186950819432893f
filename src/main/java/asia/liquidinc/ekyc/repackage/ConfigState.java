package asia.liquidinc.ekyc.repackage;

/**
 * State held by {@link ConfigStateHolder}; its users only create and store it.
 */
public class ConfigState {
}
