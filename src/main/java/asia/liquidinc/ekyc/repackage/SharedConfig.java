/*
 * Holds one static, mutable Validatable instance shared across the process.
 */
package asia.liquidinc.ekyc.repackage;

public class SharedConfig {
    public static Validatable instance;
}
