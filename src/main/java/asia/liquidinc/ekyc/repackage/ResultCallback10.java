/*
 * Listener for staged work keyed by CameraError2: progress percent, per-stage failure and
 * completion.
 */
package asia.liquidinc.ekyc.repackage;

public interface ResultCallback10 {
    void onProgress(CameraError2 stage, int percent);

    void onFailure(CameraError2 stage, Throwable error);

    void onComplete(CameraError2 result);
}
