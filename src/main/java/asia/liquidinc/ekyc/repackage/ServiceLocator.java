/*
 * One static, mutable StateContainer slot, null until some code assigns it.
 */
package asia.liquidinc.ekyc.repackage;

public class ServiceLocator {

    public static StateContainer instance;
}
