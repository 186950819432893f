package camera;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for a camera preview's texture view ({@link StandInCamera}): Robolectric draws no hardware layer, so
 * its surface texture never comes. Here a view that gets a listener gets a texture right after, on the main
 * looper, and tells the listener it is available, as a view on a screen does once it is drawn.
 */
@Implements(TextureView.class)
public class ShadowStandInTextureView extends ShadowTextureView {
    @RealObject
    private TextureView view;

    @Implementation
    protected void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        ReflectionHelpers.setField(TextureView.class, view, "mListener", listener);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            SurfaceTexture texture = ReflectionHelpers.getField(view, "mSurface");
            if (texture != null || ReflectionHelpers.getField(view, "mListener") != listener) {
                return;
            }
            texture = StandInCamera.newSurfaceTexture();
            ReflectionHelpers.setField(TextureView.class, view, "mSurface", texture);
            listener.onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
        });
    }
}
