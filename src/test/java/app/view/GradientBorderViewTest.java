/*
 * Checks that the view fills its shape with a linear gradient scaled to its laid-out size. A
 * Canvas subclass records which draw calls arrive and with which Paint, and the test reads the
 * gradient's end points from the recorded shader.
 */
package app.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** GradientBorderView fills its rounded shape with a gradient that spans its size. */
@RunWith(RobolectricTestRunner.class)
public class GradientBorderViewTest {
  private final List<String> drawn = new ArrayList<>();
  private final List<Paint> paints = new ArrayList<>();
  /**
   * Only drawPaint and drawPath are recorded, in call order.
   */
  private final Canvas canvas = new Canvas() {
    @Override
    public void drawPaint(Paint paint) {
      drawn.add("paint");
      paints.add(paint);
    }

    @Override
    public void drawPath(Path path, Paint paint) {
      drawn.add("path");
      paints.add(paint);
    }
  };

  @Test
  public void drawsTheGradientAcrossItsSize() {
    GradientBorderView view = new GradientBorderView(RuntimeEnvironment.getApplication());
    view.setColors(new int[] {Color.RED, Color.BLUE});
    // This draw happens before layout, at zero size. The single paint-then-path pair expected
    // below means it records nothing.
    view.draw(canvas);
    view.layout(0, 0, 200, 100);
    view.draw(canvas);
    // These points are set after the last draw, yet the assertion expects them on the recorded
    // shader. On a 200 by 100 view, (0, 0.5) and (1, 0.5) give (0, 50) and (200, 50).
    view.setStartPoint(0, 0.5f);
    view.setEndPoint(1, 0.5f);

    assertEquals(List.of("paint", "path"), drawn);
    // Index 1 is the path's paint, the one that carries the gradient.
    LinearGradient shader = (LinearGradient) paints.get(1).getShader();
    // The default runs top-centre to bottom-centre; the points set later run left to right
    assertArrayEquals(new float[] {0, 50, 200, 50}, new float[] {ReflectionHelpers.getField(shader, "mX0"),
        ReflectionHelpers.getField(shader, "mY0"), ReflectionHelpers.getField(shader, "mX1"),
        ReflectionHelpers.getField(shader, "mY1")}, 0);
  }
}
