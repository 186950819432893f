package asia.liquidinc.ekyc.repackage;

/**
 * Navigation listener held by {@link ModuleHolder}; its users only store it.
 */
public interface NavigationListener {
}
