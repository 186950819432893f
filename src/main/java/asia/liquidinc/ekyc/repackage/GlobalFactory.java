package asia.liquidinc.ekyc.repackage;

/**
 * Holds one shared RectMapper in a mutable static field, null until something assigns it.
 */
public class GlobalFactory {

    public static RectMapper instance;
}
