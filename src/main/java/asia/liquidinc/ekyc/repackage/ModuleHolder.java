/*
 * Keeps the NavigationListener passed at construction in a public mutable field.
 */
package asia.liquidinc.ekyc.repackage;

public class ModuleHolder {
    public NavigationListener module;

    public ModuleHolder(NavigationListener navigationListener, Logger logger) {
        this.module = navigationListener;
    }
}
