package asia.liquidinc.ekyc.repackage;

/**
 * A per-step worker kept in ProcessorCache.auxiliaryCache: the camera-capture handler
 * (a HandlerHolder) that is also handed to the camera controller as its ScanView.
 */
public interface AuxiliaryEventSource extends ScanView {
}
