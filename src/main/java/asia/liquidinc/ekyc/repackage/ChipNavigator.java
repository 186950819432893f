package asia.liquidinc.ekyc.repackage;

/**
 * The chip capture screen's way back out, implemented by the hosting activity: navigate (from
 * CardReaderListener) leaves the given step, finish ends the flow with a result code.
 * The same activity is the screen's CardReaderListener, which the presenter calls directly.
 */
public interface ChipNavigator extends CardReaderListener {
    void finish(ResultCode resultCode);
}
