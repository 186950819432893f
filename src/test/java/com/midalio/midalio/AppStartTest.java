package com.midalio.midalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.uimanager.UIManagerModule;
import com.midalio.midalio.callbacks.DisplayMetricsModule;
import com.midalio.midalio.callbacks.SplashModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app's start: MainApplication's host gives JS every module and view, and the two simple modules answer. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  /**
   * JUnit builds a new instance for each test, so every test starts its own bridge and context.
   */
  private final JsCalls js = new JsCalls();

  @Test
  public void theHostRegistersEveryModuleAndTheWebView() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
    for (String name : new String[] {"CaptchaModule", "DisplayMetricsModule", "SplashModule", "LocalAuthCheck", "LiquidModule"}) {
      assertNotNull(name, js.module(name));
    }
    UIManagerModule uiManager = js.module("UIManager");
    // View managers are not modules, so the web view is looked up in UIManager's view manager
    // registry.
    assertNotNull(uiManager.getViewManagerRegistry_DO_NOT_USE().get("CustomWebView"));
  }

  @Test
  public void displayMetricsModuleAnswersFromTheDevice() {
    DisplayMetricsModule module = js.module("DisplayMetricsModule");

    assertEquals(Build.VERSION.RELEASE, module.getOSVersion());
    assertEquals(Build.MODEL, module.getModel());
    // The expected value is the float density cut to a whole number by the int cast, so an xdpi of
    // 159.9 is expected as 159.
    assertEquals((int) js.context.getResources().getDisplayMetrics().xdpi, module.getXdpi());
    assertEquals((int) js.context.getResources().getDisplayMetrics().ydpi, module.getYdpi());
  }

  @Test
  public void splashModuleBroadcastsTheLoadingCompleted() {
    List<Intent> received = new ArrayList<>();
    LocalBroadcastManager.getInstance(js.context).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context c, Intent intent) {
        received.add(intent);
      }
    }, new IntentFilter(SplashModule.LOCAL_BROADCAST_SPLASH));

    js.<SplashModule>module("SplashModule").setLoadingCompleted();
    // The idle runs whatever the broadcast left queued on the main looper, so the receiver has had
    // its chance before the count is checked; exactly one intent must arrive.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(1, received.size());
    assertTrue(received.get(0).getBooleanExtra(SplashModule.RN_SOURCE_LOADED, false));
  }
}
