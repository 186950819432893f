package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

/**
 * On each layout pass of the preview, queues a FaceVerificationFrameTask with the preview bounds,
 * which sets the analyzer's mask area and records the preview size.
 */
public class TextureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentCaptureFragmentHost host;

    public TextureLayoutListener(DocumentCaptureFragmentHost host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        FaceVerificationController controller = host.controller;
        int left = host.textureView.getLeft();
        int top = host.textureView.getTop();
        int width = host.textureView.getWidth();
        int height = host.textureView.getHeight();
        controller.timeout.execute(new FaceVerificationFrameTask(controller, left, top, width, height));
    }
}
