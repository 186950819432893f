package asia.liquidinc.ekyc.repackage;

/**
 * Holds the colour state of the face flash: the resolver for flash colours and the random
 * colour chosen for the current flash sequence (re-resolved at every SHOW frame).
 */
public class FlashController {
    public final ColorProvider colorResolver;
    /** ARGB colour of the current random flash; 0 until the first SHOW frame resolves one. */
    public int randomColor;

    public FlashController(ColorProvider colorResolver) {
        this.colorResolver = colorResolver;
    }
}
