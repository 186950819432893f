package asia.liquidinc.ekyc.repackage;

/**
 * Empty marker interface that declares no methods.
 * Listener for the residence card input of the chip screen, set on ChipResidenceCardView and passed
 * on to its input view; the input dialog casts it to the concrete callback.
 */
public interface OnResidenceInputListener {
}
