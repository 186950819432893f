package asia.liquidinc.ekyc.repackage;

/**
 * The shared region builder as the overlay reads it: the card frame region cut out of the dark
 * overlay.
 */
public class RegionPublisher {
    public final RegionBuilder store;

    public RegionPublisher(RegionBuilder store) {
        this.store = store;
    }
}
