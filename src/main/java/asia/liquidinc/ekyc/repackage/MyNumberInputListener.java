package asia.liquidinc.ekyc.repackage;

/**
 * Listener for the My Number input form of the chip screen, set on ChipMyNumberCardView and passed
 * on to its input view; users cast it to the concrete callback, so it declares no methods.
 */
public interface MyNumberInputListener {
}
