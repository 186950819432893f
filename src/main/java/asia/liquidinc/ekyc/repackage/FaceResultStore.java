package asia.liquidinc.ekyc.repackage;

/**
 * The type of the face result store as RequestHolder and LiquidSdk hold it; the store itself is a
 * {@link DefaultFaceResultStore}. Like Listener2, it has no members.
 */
public interface FaceResultStore extends Listener2 {}
