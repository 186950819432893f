package asia.liquidinc.ekyc.repackage;

/**
 * Listener for the residence card input of the chip screen, set on ChipResidenceCardView and passed
 * on to its input view; the input dialog casts it to the concrete callback. It declares nothing of
 * its own ({@link Marker15}).
 */
public interface OnResidenceInputListener extends Marker15 {
}
