package asia.liquidinc.ekyc.repackage;

/**
 * Shared DocumentFlow of the document capture screen; null until DocumentFragment first creates it.
 */
public class LazyHolderE {
    public static DocumentFlow instance;
}
