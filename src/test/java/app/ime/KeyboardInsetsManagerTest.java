/*
 * Checks KeyboardInsetsManager end to end on a Robolectric activity. Bar insets are dispatched to
 * the decor view to drive the root view's top margin. Two one-step keyboard animations then drive
 * the updater callback, whose recorded "state:height" strings must match an exact sequence.
 * Removing the updater must reset the margin.
 */
package app.ime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import androidx.appcompat.app.AppCompatActivity;

import com.midalio.midalio.JsCalls;
import com.swmansion.reanimated.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** KeyboardInsetsManager: the keyboard's state and height to its updaters, and the root's top inset. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardInsetsManagerTest {

  @Test
  public void keyboardAnimationsReachTheUpdaterAndTheRootKeepsClearOfTheBars() {
    JsCalls js = new JsCalls();
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    activity.setContentView(new View(activity));
    // Hands the activity to the React context as its current activity.
    js.context.onHostResume(activity);
    View decor = activity.getWindow().getDecorView();
    // The AppCompat content parent, whose layout params carry the top margin the assertions read.
    View root = decor.findViewById(R.id.action_bar_root);
    List<String> updates = new ArrayList<>();
    KeyboardInsetsManager manager = new KeyboardInsetsManager(new WeakReference<>(js.context));

    int id = manager.addUpdater((state, height) -> updates.add(state + ":" + height));
    // Lets the posted work from addUpdater run before any insets arrive.
    idle();
    decor.dispatchApplyWindowInsets(insets(0));
    // Equals the 24 px top system bar from insets.
    assertEquals(24, ((ViewGroup.MarginLayoutParams) root.getLayoutParams()).topMargin);

    animate(decor, 300);
    animate(decor, 0);
    // 252 is the 300 px keyboard less the 48 px bottom bar.
    assertEquals(List.of("1:0", "1:252", "2:252", "3:252", "3:0", "4:0"), updates);

    manager.removeUpdater(id);
    // Removal is posted as well, so the looper is drained before the margin is checked.
    idle();
    assertEquals(0, ((ViewGroup.MarginLayoutParams) root.getLayoutParams()).topMargin);
  }

  /** Runs what is posted, past the frames that the bridge's choreographer keeps to. */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  /** Bars of 24 px at the top and 48 px at the bottom, and the keyboard's height in px. */
  private static WindowInsets insets(int imeHeight) {
    return new WindowInsets.Builder()
        .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, imeHeight))
        .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48))
        .build();
  }

  /** The system's keyboard animation towards imeHeight, in one step. */
  private static void animate(View decor, int imeHeight) {
    // An IME animation with no interpolator and a 250 ms duration.
    WindowInsetsAnimation animation = new WindowInsetsAnimation(WindowInsets.Type.ime(), null, 250);
    decor.dispatchWindowInsetsAnimationPrepare(animation);
    decor.dispatchWindowInsetsAnimationStart(animation,
        new WindowInsetsAnimation.Bounds(Insets.NONE, Insets.of(0, 0, 0, 300)));
    // A single progress frame already at the target height stands in for the whole animation.
    decor.dispatchWindowInsetsAnimationProgress(insets(imeHeight), Collections.singletonList(animation));
    decor.dispatchWindowInsetsAnimationEnd(animation);
  }
}
