/*
 * Static slot for one shared ColorProvider; null until something assigns it.
 */
package asia.liquidinc.ekyc.repackage;

public class SharedHolder2 {
    public static ColorProvider shared;
}
