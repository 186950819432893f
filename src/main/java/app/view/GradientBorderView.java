/*
 * Draws a rounded rectangle the size of the view, filled with a linear gradient. Changes to size,
 * radii, colours, stops or gradient end points rebuild the shader on the shared Paint. Size and
 * radius changes also rebuild the shared Path that onDraw fills. Start and end points are
 * fractions of the width and height, so the gradient is scaled again on each size change.
 */
package app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class GradientBorderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF bounds;
    private Path path;
    private float[] borderRadii;
    private int[] colors;
    /**
     * Width and height in pixels, set by onSizeChanged; both are 0 until the first size change.
     */
    private int[] size;
    private float[] locations;
    private float[] startPoint;
    private float[] endPoint;

    public GradientBorderView(Context context) {
        super(context);
        // The default points run from top centre to bottom centre, giving a vertical gradient.
        this.startPoint = new float[]{0.5F, 0.0F};
        this.endPoint = new float[]{0.5F, 1.0F};
        this.size = new int[]{0, 0};
        // Eight values, an x and y radius for each of the four corners, as addRoundRect expects.
        this.borderRadii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
    }

    private void updateShader() {
        if (this.colors != null) {
            float[] locations = this.locations;
            // No shader is built without colours, or when stops are given but their count differs
            // from the colours', and the previous shader then stays. For a 200 by 100 view with
            // the default points, the gradient runs from (100, 0) to (100, 100).
            if (locations == null || this.colors.length == locations.length) {
                LinearGradient gradient = new LinearGradient(this.startPoint[0] * (float)this.size[0], this.startPoint[1] * (float)this.size[1], this.endPoint[0] * (float)this.size[0], this.endPoint[1] * (float)this.size[1], this.colors, this.locations, Shader.TileMode.CLAMP);
                this.paint.setShader(gradient);
                this.invalidate();
            }
        }
    }

    private void updatePath() {
        // Path and bounds are created lazily here, so onDraw sees a null path until the first size
        // or radius change.
        if (this.path == null) {
            this.path = new Path();
            this.bounds = new RectF();
        }

        this.path.reset();
        this.bounds.set(0.0F, 0.0F, (float)this.size[0], (float)this.size[1]);
        this.path.addRoundRect(this.bounds, this.borderRadii, Path.Direction.CW);
    }

    public void setEndPoint(float x, float y) {
        this.endPoint = new float[]{x, y};
        this.updateShader();
    }

    public void setStartPoint(float x, float y) {
        this.startPoint = new float[]{x, y};
        this.updateShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Path currentPath = this.path;
        // With no path yet, the whole canvas is filled with the current paint.
        if (currentPath == null) {
            canvas.drawPaint(this.paint);
        } else {
            canvas.drawPath(currentPath, this.paint);
        }

    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        this.size = new int[]{width, height};
        this.updatePath();
        this.updateShader();
    }

    public void setBorderRadii(float[] radii) {
        // Converts the caller's array from dp to pixels in place and keeps a reference to it, so
        // the caller's values change too; addRoundRect needs at least eight entries.
        for(int index = 0; index < radii.length; ++index) {
            radii[index] = this.dpToPx(radii[index]);
        }

        this.borderRadii = radii;
        this.updatePath();
        this.updateShader();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        this.updateShader();
    }

    public void setLocations(float[] locations) {
        this.locations = locations;
        this.updateShader();
    }

    /**
     * Scales by the display density, e.g. 8 dp at density 2.0 gives 16 px.
     */
    private float dpToPx(float dp) {
        Context context = this.getContext();
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
