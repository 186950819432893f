package asia.liquidinc.ekyc.repackage;

/**
 * Card-flow component held by ChipComponents (implemented by ComponentHolder2); declares no
 * methods.
 */
public interface Listener6 {
}
