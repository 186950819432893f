package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import androidx.annotation.NonNull;

/**
 * Preview surface listener of the face screen: once the surface exists, and again whenever it is
 * resized, the front camera's characteristics are loaded, which then sizes the preview and opens
 * the camera.
 */
public class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final DocumentCaptureFragmentHost fragment;

    public PreviewSurfaceListener(DocumentCaptureFragmentHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        loadCamera();
    }

    /**
     * The screen answers a camera whose preview size differs from the view's by resizing the view
     * (onPreviewSizeChanged); once the surface has the new size, the camera is loaded again and,
     * the sizes now agreeing, opened.
     */
    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        loadCamera();
    }

    private void loadCamera() {
        Context context = fragment.getContext();
        // A detached fragment has no context; the next resume sets the listener again.
        if (context != null) {
            ((Camera2Controller) fragment.cameraController).loadCameraCharacteristics(context, CameraFacing.FRONT);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // The camera is closed in onPause; the surface may be released.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        // Frames are analysed from the image reader, not from the texture.
    }
}
