package asia.liquidinc.ekyc.repackage;

/**
 * Writes the face result of a capture that ends on an error; the face controller runs it before
 * it tells the session to cancel. {@link StopTimerUseCase} implements it.
 */
public interface FaceErrorHandler {
    void handleFaceError();
}
