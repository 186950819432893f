package asia.liquidinc.ekyc.repackage;

/**
 * Receiver of capture results handed to ResultBuilder and DocumentResultHandler (implemented by
 * CaptureEventHandler); users cast it to the concrete type, so it declares no methods.
 */
public interface CaptureEventListener {
}
