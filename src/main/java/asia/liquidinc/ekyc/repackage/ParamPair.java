/*
 * Has only a constructor that takes a name string and a value string.
 */
package asia.liquidinc.ekyc.repackage;

public class ParamPair {
    public ParamPair(String name, String value) {
    }
}
