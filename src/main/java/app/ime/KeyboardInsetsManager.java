/*
 * Lets JavaScript listeners follow the on-screen keyboard, and draws the app edge to edge while
 * any listener is registered. The first addUpdater posts applyInsets to the main thread and
 * attaches an InsetsCallback to the decor view. On each animation frame the callback recomputes
 * the keyboard height in dp, and notifyUpdaters passes it to every listener with the shared state
 * code. Removing the last listener posts resetLayout and detaches the callback. The updaters map,
 * state and the callback's last height are shared between registration calls and animation
 * callbacks.
 */
package app.ime;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.PixelUtil;
import com.swmansion.reanimated.NativeProxy;
import com.swmansion.reanimated.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class KeyboardInsetsManager {

  private final WeakReference<ReactApplicationContext> context;
  private int nextId = 0;
  private final HashMap<Integer, NativeProxy.KeyboardEventDataUpdater> updaters = new HashMap<>();
  /**
   * Written only by InsetsCallback.onStart and onEnd and read by notifyUpdaters; it stays null
   * until the first animation starts.
   */
  private KeyboardState state;

  public KeyboardInsetsManager(
    WeakReference<ReactApplicationContext> context) {
    this.context = context;
  }

  enum KeyboardState {
    UNKNOWN(0),
    OPENING(1),
    OPEN(2),
    CLOSING(3),
    CLOSED(4);

    private final int code;

    KeyboardState(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * imeHeight persists between animations, so when one starts it still holds the previous final
   * height, and that height decides the direction.
   */
  private class InsetsCallback extends WindowInsetsAnimationCompat.Callback {
    private int imeHeight = 0;

    public InsetsCallback() {
      super(DISPATCH_MODE_CONTINUE_ON_SUBTREE);
    }

    @Override
    public void onEnd(@NonNull WindowInsetsAnimationCompat animation) {
      // A height of 0 at the end gives CLOSED; any other height gives OPEN.
      state =
        imeHeight == 0 ? KeyboardState.CLOSED : KeyboardState.OPEN;
      notifyUpdaters(imeHeight);
    }

    @NonNull
    @Override
    public WindowInsetsCompat onProgress(
      @NonNull WindowInsetsCompat windowInsets,
      @NonNull List<WindowInsetsAnimationCompat> runningAnimations) {
      // The IME bottom inset minus the system-bar bottom inset, clamped at 0 and converted to dp.
      // Example: 900 px and 48 px at density 2 give 426 dp; with the keyboard hidden, 0 - 48
      // clamps to 0.
      imeHeight = (int) PixelUtil.toDIPFromPixel(Math.max(
        0,
        windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom -
        windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom));
      notifyUpdaters(imeHeight);
      return windowInsets;
    }

    @NonNull
    @Override
    public WindowInsetsAnimationCompat.BoundsCompat onStart(
      @NonNull WindowInsetsAnimationCompat animation,
      @NonNull WindowInsetsAnimationCompat.BoundsCompat bounds) {
      // A previous height of 0 means the keyboard was hidden, so this animation opens it;
      // otherwise it is closing.
      state =
        imeHeight == 0 ? KeyboardState.OPENING : KeyboardState.CLOSING;
      notifyUpdaters(imeHeight);
      return super.onStart(animation, bounds);
    }
  }

  /**
   * Undoes applyInsets and the animation callback: decor fitting is turned back on, both listeners
   * are cleared and the root layout returns to full size with no margin.
   */
  private void resetLayout() {
    Window window = context.get().getCurrentActivity().getWindow();
    WindowCompat.setDecorFitsSystemWindows(window, true);
    ViewCompat.setOnApplyWindowInsetsListener(getDecorView2(), null);
    ViewCompat.setWindowInsetsAnimationCallback(getDecorView2(), null);
    View rootView = getDecorView2().getRootView();
    View reactRootLayout = rootView.findViewById(R.id.action_bar_root);

    ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.MATCH_PARENT,
      FrameLayout.LayoutParams.MATCH_PARENT);
    params.setMargins(0, 0, 0, 0);
    reactRootLayout.setLayoutParams(params);
  }

  private View getDecorView2() {
    return context.get().getCurrentActivity().getWindow().getDecorView();
  }

  /**
   * The top system-bar inset becomes the React root layout's top margin, which keeps content below
   * the status bar while the window draws edge to edge. A 72 px inset gives margins (0, 72, 0, 0).
   * The insets are returned unconsumed.
   */
  private static WindowInsetsCompat applyTopInset(View view,
    View decorView, WindowInsetsCompat insets) {
    int bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
    View rootView = decorView.getRootView();
    View reactRootLayout = rootView.findViewById(R.id.action_bar_root);

    // Shift the React root layout down by the inset as a top margin
    ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.MATCH_PARENT,
      FrameLayout.LayoutParams.MATCH_PARENT);
    params.setMargins(0, bottom, 0, 0);

    reactRootLayout.setLayoutParams(params);
    return insets;
  }

  /**
   * Window changes are posted to the main looper, the thread that owns the views.
   */
  private void restoreLayout() {
    View view = getDecorView2();
    new Handler(Looper.getMainLooper()).post(this::resetLayout);
    ViewCompat.setWindowInsetsAnimationCallback(view, null);
  }

  private void enableInsetsTracking() {
    View view = getDecorView2();

    new Handler(Looper.getMainLooper()).post(this::applyInsets);
    ViewCompat.setWindowInsetsAnimationCallback(view, this.new InsetsCallback());
  }

  private void applyInsets() {
    View view = getDecorView2();
    WindowCompat.setDecorFitsSystemWindows(
      context.get().getCurrentActivity().getWindow(),
      false);

    ViewCompat.setOnApplyWindowInsetsListener(
      view,
      (v, insets) -> applyTopInset(v, view, insets));
  }

  private void notifyUpdaters(int height) {
    for (NativeProxy.KeyboardEventDataUpdater updater : updaters.values()) {
      updater.keyboardEventDataUpdater(state.getCode(), height);
    }
  }

  /**
   * Tracking starts only when the map goes from empty to one entry; ids come from an increasing
   * counter.
   */
  public int addUpdater(NativeProxy.KeyboardEventDataUpdater updater) {
    int id = nextId++;

    if (updaters.isEmpty()) {
      enableInsetsTracking();
    }

    updaters.put(id, updater);
    return id;
  }

  /**
   * An unknown id removes nothing, but it still triggers a reset whenever the map is empty.
   */
  public void removeUpdater(int id) {
    updaters.remove(id);

    if (updaters.isEmpty()) {
      restoreLayout();
    }
  }

}
