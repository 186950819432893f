package asia.liquidinc.ekyc.repackage;

/**
 * Listener that ChipReadPresenter registers on ChipComponents through setCoreListener; declares no
 * methods.
 */
public interface CoreListener {
}
