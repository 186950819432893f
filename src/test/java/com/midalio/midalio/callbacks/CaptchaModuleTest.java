package com.midalio.midalio.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableNativeMap;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.midalio.midalio.JsCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** CaptchaModule: the Play services check, the client's start and the tokens, with their error paths. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaModuleTest {
  private final JsCalls js = new JsCalls();
  private final CaptchaModule module = js.module("CaptchaModule");
  /**
   * Every callback made through record appends here, so the order is the order in which the module
   * answered; each test instance starts it empty.
   */
  private final List<String> calls = new ArrayList<>();

  /**
   * Each entry is the name, then the first argument if there is one; a ReadableNativeMap becomes a
   * HashMap whose numbers come out as doubles, which is why the expected error names are 0.0 and a
   * double status code.
   */
  private Callback record(String name) {
    return args -> calls.add(name + (args.length == 0 ? ""
        : " " + (args[0] instanceof ReadableNativeMap ? ((ReadableNativeMap) args[0]).toHashMap() : args[0])));
  }

  private void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void playServicesMissingIsAnError() {
    module.isGPSAvailable(record("gps"));
    // No idle runs here, so the answer must arrive during the call itself.
    assertEquals(List.of("gps GPS_ERROR"), calls);
  }

  @Test
  public void tokensComeFromTheClientThatInitStored() {
    // Resuming the context with a host activity gives the module a current activity; without one,
    // init answers nothing, as the last test shows.
    js.context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
    module.requestCaptchaToken("login", record("token"), record("token error"));
    idle();
    Map<String, Object> noClient = new HashMap<>();
    noClient.put("name", 0.0);
    noClient.put("message", "Request captcha token fails");
    assertEquals("no client before init", List.of("token error " + noClient), calls);
    calls.clear();

    module.init("site-key", record("ready"), record("init error"));
    idle();
    module.requestCaptchaToken("login", record("token"), record("token error"));
    idle();

    assertEquals("ready", calls.get(0));
    // The second entry comes from the token callback; its text after the "token " prefix is
    // URL-safe Base64, and the decoded token must carry the site key and the action.
    String token = new String(Base64.decode(calls.get(1).substring("token ".length()), Base64.URL_SAFE));
    assertTrue(token, token.contains("|site-key|ANDROID/login|"));
  }

  @Test
  public void failuresReachOnErrorWithTheStatusCode() {
    js.context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
    module.init("site-key", record("ready"), record("init error"));
    idle();
    module.requestCaptchaToken("log in!", record("token"), record("token error"));
    module.init("", record("ready"), record("init error"));
    // One idle serves both the token request and the second init, and the expected list has the
    // token error arriving first.
    idle();

    Map<String, Object> tokenError = new HashMap<>();
    tokenError.put("name", (double) CommonStatusCodes.DEVELOPER_ERROR);
    tokenError.put("message", "Request captcha token fails");
    // Both errors carry the same status code and differ only in the message.
    Map<String, Object> initError = new HashMap<>(tokenError);
    initError.put("message", "Init captcha fails");
    assertEquals(List.of("ready", "token error " + tokenError, "init error " + initError), calls);
  }

  @Test
  public void initWithoutAnActivityAnswersNothing() {
    module.init("site-key", record("ready"), record("init error"));
    idle();
    assertTrue(calls.isEmpty());
  }
}
