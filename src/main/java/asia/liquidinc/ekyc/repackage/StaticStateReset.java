/*
 * Sets four static singleton fields to null so that none of them still holds an earlier instance.
 */
package asia.liquidinc.ekyc.repackage;

public class StaticStateReset {

    public static void clearStatics() {
        ChipReaderProvider.nfcChipReader = null;
        ServiceLocator3.instance = null;
        NuHolder.instance = null;
        DependencyProvider.sharedInstance = null;
    }
}
