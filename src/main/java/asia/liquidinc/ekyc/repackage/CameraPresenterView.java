/*
 * Contract for a view that opens a camera and reports preview size changes.
 */
package asia.liquidinc.ekyc.repackage;

public interface CameraPresenterView {
    void openCamera() throws PreviewException;

    void onPreviewSizeChanged(int width, int height);
}
