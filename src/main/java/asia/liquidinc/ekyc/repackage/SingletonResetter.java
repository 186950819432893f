package asia.liquidinc.ekyc.repackage;

/**
 * Clears the process-wide capture state that the document and chip screens build on first use (the
 * side hold timers, the layout values, the passport and card session stores), so the next screen
 * starts from fresh ones. The services and result stores that LiquidSdk holds are kept.
 */
public class SingletonResetter {

    public static void clearSingletons() {
        ScannerHolder.instance = null;
        InstanceHolder3.instance = null;
        LazyHolderE.instance = null;
        SharedState2.instance = null;
    }
}
