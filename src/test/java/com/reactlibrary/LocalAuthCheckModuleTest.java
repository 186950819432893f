/*
 * Tests the LocalAuthCheck module through JsCalls, setting the device state with Robolectric's
 * KeyguardManager, activity and package manager shadows. Each promise stores a resolve value in
 * resolved and a rejection's code in rejected. Tests can therefore check both lists after a series
 * of calls. Confirming the credential needs a resumed activity and a secure keyguard. Its result
 * comes back through the context's onActivityResult.
 */
package com.reactlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.midalio.midalio.JsCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** LocalAuthCheck: the device lock, the credential screen's result and the biometric types. */
@RunWith(RobolectricTestRunner.class)
public class LocalAuthCheckModuleTest {
  private final JsCalls js = new JsCalls();
  /**
   * The module comes from the registry, so it shares js.context with the shadows the tests set.
   */
  private final LocalAuthCheckModule module = js.module("LocalAuthCheck");
  private final List<Object> resolved = new ArrayList<>();
  private final List<String> rejected = new ArrayList<>();

  /** A promise settles once, so each call gets its own. */
  private PromiseImpl promise() {
    // The resolve callback stores args[0]; the reject callback reads the code string out of the
    // error map in args[0].
    return new PromiseImpl(
        args -> resolved.add(args[0]), args -> rejected.add(((ReadableMap) args[0]).getString("code")));
  }

  @Test
  public void isPassOrPinOrPatternSetFollowsTheKeyguard() {
    KeyguardManager keyguard = js.context.getSystemService(KeyguardManager.class);
    shadowOf(keyguard).setIsDeviceSecure(false);
    assertFalse(module.isPassOrPinOrPatternSet());
    shadowOf(keyguard).setIsDeviceSecure(true);
    assertTrue(module.isPassOrPinOrPatternSet());
  }

  @Test
  public void confirmCredentialResolvesOnOkAndRejectsOnCancel() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    js.context.onHostResume(activity);
    shadowOf(js.context.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);

    module.doConfirmCredential(promise());
    // The module starts the keyguard's confirm-credential screen for a result on the current
    // activity.
    assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL,
        shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    // The module answers only to request code 1, so a result for code 2 settles nothing.
    js.context.onActivityResult(activity, 2, Activity.RESULT_OK, null);
    assertTrue("another request's result is not ours", resolved.isEmpty());
    js.context.onActivityResult(activity, 1, Activity.RESULT_OK, null);
    // A confirmed credential resolves with null.
    assertEquals(Collections.singletonList(null), resolved);

    module.doConfirmCredential(promise());
    // A second request while the first is open settles the first as cancelled.
    module.doConfirmCredential(promise());
    // Here the cancel rejects the second promise, and the OK that follows finds nothing left to
    // settle.
    js.context.onActivityResult(activity, 1, Activity.RESULT_CANCELED, null);
    js.context.onActivityResult(activity, 1, Activity.RESULT_OK, null);
    assertEquals(Arrays.asList("E_ACTIVITY_CANCELLED", "E_ACTIVITY_CANCELLED"), rejected);
    assertEquals("a settled promise is not settled again", 1, resolved.size());
  }

  @Test
  public void confirmCredentialRejectsWithoutAnActivityOrADeviceLock() {
    // No activity has been resumed yet, so this call rejects without starting any screen.
    module.doConfirmCredential(promise());
    js.context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
    // With no lock set the keyguard makes no credential screen to start
    shadowOf(js.context.getSystemService(KeyguardManager.class)).setIsDeviceSecure(false);
    module.doConfirmCredential(promise());

    assertEquals(Arrays.asList("E_ACTIVITY_DOES_NOT_EXIST", "E_FAILED_TO_SHOW_LOCAL_AUTH"), rejected);
  }

  @Test
  public void authenticationTypesListFingerprintAndFace() {
    module.getAuthenticationTypes(promise());
    // The features are switched on only after the first call, so the first promise sees neither.
    shadowOf(js.context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
    shadowOf(js.context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FACE, true);
    module.getAuthenticationTypes(promise());

    assertEquals(Collections.emptyList(), ((ReadableNativeArray) resolved.get(0)).toArrayList());
    // Fingerprint is listed as 1 and face as 2, in that order; JS arrays carry numbers as doubles.
    assertEquals(Arrays.asList(1.0, 2.0), ((ReadableNativeArray) resolved.get(1)).toArrayList());
  }
}
