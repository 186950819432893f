/*
 * Class with no fields or methods; its instances carry no state.
 */
package asia.liquidinc.ekyc.repackage;

public class EmptyHolder3 {
}
