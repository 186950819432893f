/*
 * Empty class with no fields or methods.
 */
package asia.liquidinc.ekyc.repackage;

public class EmptyHolder2 {
}
