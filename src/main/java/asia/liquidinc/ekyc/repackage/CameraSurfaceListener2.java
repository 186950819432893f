package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Preview surface listener of the document capture screens: once the surface exists, and again
 * whenever it is resized, the back camera's characteristics are loaded, which then sizes the
 * preview and opens the camera.
 */
public class CameraSurfaceListener2 implements TextureView.SurfaceTextureListener {
    public final Fragment fragment;
    public final CameraController cameraController;

    public CameraSurfaceListener2(DocumentFragment fragment) {
        this(fragment, fragment.cameraController);
    }

    public CameraSurfaceListener2(DocumentCaptureFragment fragment) {
        this(fragment, fragment.cameraController);
    }

    public CameraSurfaceListener2(ChipCaptureFragment fragment) {
        this(fragment, fragment.cameraController);
    }

    private CameraSurfaceListener2(Fragment fragment, CameraController cameraController) {
        this.fragment = fragment;
        this.cameraController = cameraController;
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
            ((Camera2Controller) cameraController).loadCameraCharacteristics(context, CameraFacing.BACK);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // The camera is closed in onPause; the surface may be released.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        // Every preview frame updates the texture; frames are analysed from the image reader.
    }
}
