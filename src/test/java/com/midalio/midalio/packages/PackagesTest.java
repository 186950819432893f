package com.midalio.midalio.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.midalio.midalio.callbacks.DisplayMetricsModule;
import com.midalio.midalio.callbacks.SplashModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The display metrics and splash modules, made by their packages on the app's context. */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest {
  private final ReactApplicationContext context =
      new ReactApplicationContext(RuntimeEnvironment.getApplication());

  @Test
  public void displayMetricsModuleAnswersFromTheDevice() {
    List<NativeModule> modules = new DisplayMetricsPackage().createNativeModules(context);
    DisplayMetricsModule module = (DisplayMetricsModule) modules.get(0);

    assertEquals("DisplayMetricsModule", module.getName());
    assertEquals(Build.VERSION.RELEASE, module.getOSVersion());
    assertEquals(Build.MODEL, module.getModel());
    assertEquals((int) context.getResources().getDisplayMetrics().xdpi, module.getXdpi());
    assertEquals((int) context.getResources().getDisplayMetrics().ydpi, module.getYdpi());
    assertTrue(new DisplayMetricsPackage().createViewManagers(context).isEmpty());
  }

  @Test
  public void splashModuleBroadcastsTheLoadingCompleted() {
    List<Intent> received = new ArrayList<>();
    LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context c, Intent intent) {
        received.add(intent);
      }
    }, new IntentFilter(SplashModule.LOCAL_BROADCAST_SPLASH));

    SplashModule module = (SplashModule) new SplashPackage().createNativeModules(context).get(0);
    module.setLoadingCompleted();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(1, received.size());
    assertTrue(received.get(0).getBooleanExtra(SplashModule.RN_SOURCE_LOADED, false));
  }
}
