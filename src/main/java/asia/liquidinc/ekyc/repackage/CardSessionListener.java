package asia.liquidinc.ekyc.repackage;

/**
 * Card-session listener that ChipReadPresenter registers on ChipComponents through
 * setCardSessionListener; declares no methods.
 */
public interface CardSessionListener {
}
