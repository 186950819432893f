package pinconfig;

/**
 * How a missing PIN is obtained when validating it.
 */
public enum PinAction {
    showPinDialog
}
