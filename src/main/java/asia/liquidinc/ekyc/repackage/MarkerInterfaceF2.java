package asia.liquidinc.ekyc.repackage;

/**
 * Store of face-check items, handed to ConnectionRequester, ConnectionStateUpdater and
 * ConnectingErrorHandler (implemented by FaceCheckItems); users cast it to the concrete type, so
 * it declares no methods. ChipSetupHolder holds the same store as a {@link DocumentMarker}.
 */
public interface MarkerInterfaceF2 extends DocumentMarker {
}
