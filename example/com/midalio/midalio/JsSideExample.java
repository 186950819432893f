/*
 * Drives the app's native modules from one Robolectric test the way JavaScript would. run() starts
 * the bridge and resumes it with a plain AppCompatActivity. It then calls the display, splash,
 * local-auth and captcha modules, the CustomWebView manager, KeyboardInsetsManager, and finally
 * LiquidModule against a local VerificationServer. Every module call goes through call(), and
 * answers come back through printing callbacks and promises. idle() advances the main looper, and
 * the Liquid steps poll until a callback counter moves or a deadline passes. Every helper reads
 * the context field, so run() must set it before any of them is called.
 */
package com.midalio.midalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ime.KeyboardInsetsManager;
import bridge.BridgeStandIn;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.midalio.midalio.components.webview.MidalioWebViewBridge;

import ekycserver.VerificationServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

/**
 * Plays the app's JS side, which is absent: boots MainApplication under Robolectric, starts the bridge's
 * stand-in on the packages of its React Native host, and calls each module and the web view as JS would,
 * printing every answer. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the host's own TLS talks to the stand-in server (see LiquidSdkCoreTest)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the camera frames' pixels, the screens' bitmaps
public class JsSideExample {
  /**
   * Bridge context from BridgeStandIn.start, shared by call(), webView(), keyboard() and the
   * Liquid steps; it stays null until run() sets it.
   */
  private ReactApplicationContext context;

  @Test
  public void run() throws Exception {
    // The listener receives each event the native side emits toward JS and prints it as
    // module.method plus its arguments, with bridge maps and arrays expanded by show().
    context = BridgeStandIn.start(RuntimeEnvironment.getApplication(),
        (module, method, args) -> print("JS <- " + module + "." + method + show(args)));
    // The host's part: the screen that the React root sits in
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // Resuming the host makes this activity the context's current activity, which the verify steps
    // later read back with getCurrentActivity to start their screens and receive results.
    context.onHostResume(activity);

    // All four are zero-argument methods, so call() matches each by name and parameter count 0;
    // their answers are joined into one printed line.
    print("DisplayMetricsModule: OS " + call("DisplayMetricsModule", "getOSVersion") + ", model "
        + call("DisplayMetricsModule", "getModel") + ", xdpi " + call("DisplayMetricsModule", "getXdpi")
        + ", ydpi " + call("DisplayMetricsModule", "getYdpi"));

    // The receiver is registered before setLoadingCompleted so that any local broadcast on the
    // "splash screen callback" action is caught.
    LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context c, Intent intent) {
        print("splash receiver: " + intent.getAction() + " " + intent.getExtras());
      }
    }, new IntentFilter("splash screen callback"));
    call("SplashModule", "setLoadingCompleted");
    // Local broadcasts are delivered on the main looper, so the receiver only prints once idle()
    // runs the queued tasks.
    idle();

    print("LocalAuthCheck.isPassOrPinOrPatternSet: " + call("LocalAuthCheck", "isPassOrPinOrPatternSet"));
    // Makes the shadow KeyguardManager report a secure device, so the second query runs against a
    // different device state from the first.
    shadowOf(activity.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
    print("LocalAuthCheck.isPassOrPinOrPatternSet, once a PIN is set: "
        + call("LocalAuthCheck", "isPassOrPinOrPatternSet"));
    // The module answers through the printing promise. The next line takes the activity-for-result
    // request it recorded; if none was started, reading .intent throws a NullPointerException.
    call("LocalAuthCheck", "doConfirmCredential", promise("doConfirmCredential"));
    Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
    print("credential screen started: " + started.getAction());
    // ReactActivity hands the screen's result on to the modules
    context.onActivityResult(activity, 1, Activity.RESULT_OK, null);
    // Declaring the fingerprint feature on the shadow package manager changes the device that
    // getAuthenticationTypes inspects before it resolves or rejects the printing promise.
    shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
    call("LocalAuthCheck", "getAuthenticationTypes", promise("getAuthenticationTypes"));

    call("CaptchaModule", "isGPSAvailable", callback("isGPSAvailable"));
    // init takes a site key and two callbacks, so call() picks the three-parameter method; each
    // idle() lets the answer for the preceding call arrive before the next call.
    call("CaptchaModule", "init", "example-site-key", callback("init onSuccess"), callback("init onError"));
    idle();
    call("CaptchaModule", "requestCaptchaToken", "login", callback("token onSuccess"), callback("token onError"));
    idle();
    // The same request with an action string containing a space and punctuation; whichever
    // callback fires is printed under its own label.
    call("CaptchaModule", "requestCaptchaToken", "log in!", callback("token onSuccess"), callback("token onError"));
    idle();
    // init again with an empty site key; the printed label shows whether onSuccess or onError
    // answered.
    call("CaptchaModule", "init", "", callback("init onSuccess"), callback("init onError"));
    idle();

    // The order matters only through the shared context and activity: webView replaces the
    // activity's content view, and keyboard then uses that activity's decor view.
    webView(activity);
    keyboard(activity);
    liquid();
  }

  /** LiquidModule against the stand-in verification server on this machine (stubs/robolectric/ekycserver). */
  private void liquid() throws Exception {
    // try-with-resources closes the server even if a step throws; trustByDefault is called before
    // the first request reaches it.
    try (VerificationServer server = VerificationServer.start("example-api-key")) {
      server.trustByDefault();
      print("verification server at " + server.baseUrl());
      // The app's backend registers the applicant and hands JS the endpoint and the applicant's token
      String token = registerApplicant(server.baseUrl(), "example-api-key", "applicant-1");
      // The applicant agrees to the terms (what the SDK's terms screen sends; HostAppExample shows that screen)
      agree(server.baseUrl(), token);
      // Arguments in the order of the module's four-parameter start: server URL, applicant token,
      // applicant id, API key.
      call("LiquidModule", "start", server.baseUrl(), token, "applicant-1", "example-api-key");
      // getConstants is looked up by reflection on the module's concrete class and invoked on the
      // module fetched again from the same catalyst instance.
      print("LiquidModule constants: " + ((NativeModule) context.getCatalystInstance().getNativeModule("LiquidModule"))
          .getClass().getMethod("getConstants").invoke(context.getCatalystInstance().getNativeModule("LiquidModule")));
      // answer() blocks for up to 30 s per call, so activate and getOcrResults settle before the
      // camera screens open.
      answer("activate");
      answer("getOcrResults");
      verifyId(server);
      verifyFace();
      // The window runs from now to one hour later (3 600 000 ms), so the activate that follows
      // falls inside it.
      server.setMaintenance("9001", "Maintenance", "The service is stopped for maintenance.",
          new java.util.Date(), new java.util.Date(System.currentTimeMillis() + 3_600_000L));
      answer("activate");
      // Maintenance is cleared before restarting with a wrong API key, so the third activate meets
      // only the key problem.
      server.clearMaintenance();
      call("LiquidModule", "start", server.baseUrl(), token, "applicant-1", "wrong-api-key");
      answer("activate");
      // Polls every 50 ms of real time for up to 10 s until the server holds at least one client
      // log entry; the loop ends either way, so the printed count can be zero.
      for (long end = System.currentTimeMillis() + 10_000; server.clientLogs().isEmpty() && System.currentTimeMillis() < end; ) {
        Thread.sleep(50);
      }
      print("server received " + server.clientLogs().size() + " client log entries, the first: "
          + (server.clientLogs().isEmpty() ? null : server.clientLogs().get(0)));
    }
  }

  /**
   * LiquidModule.verifyFace: the SDK's face screen from the React root's activity, with the front camera's stand-in
   * seeing a frontal face that opens its mouth while the screen asks for it (pictures in src/test/resources/frames);
   * the screen's result goes back to the module as ReactActivity hands it on. Robolectric draws no frame, so each turn
   * tells the screen's tree it was drawn (the flash colours wait for that).
   */
  private void verifyFace() throws Exception {
    // The camera replacement is installed and CAMERA is granted before the module starts the
    // screen, so the screen finds both in place from its first frame.
    camera.StandInCamera.install();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    Activity activity = context.getCurrentActivity();
    // Counts invocations of verifyFace's callback; the last loop waits for this to leave zero.
    AtomicInteger answers = new AtomicInteger();
    Callback printing = callback("LiquidModule.verifyFace");
    // The cast gives the lambda the Callback type, so call() passes a Callback to verifyFace's
    // single parameter.
    call("LiquidModule", "verifyFace", (Callback) args -> {
      printing.invoke(args);
      answers.incrementAndGet();
    });
    // Robolectric only records the request, so the screen is built from that recorded intent and
    // driven by hand.
    org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    org.robolectric.android.controller.ActivityController<asia.liquidinc.ekyc.applicant.face.FaceVerificationActivity> screen =
        Robolectric.buildActivity(asia.liquidinc.ekyc.applicant.face.FaceVerificationActivity.class, started.intent).setup();
    asia.liquidinc.ekyc.repackage.DocumentCaptureFragmentHost face = (asia.liquidinc.ekyc.repackage.DocumentCaptureFragmentHost)
        screen.get().getSupportFragmentManager().findFragmentById(asia.liquidinc.ekyc.R.id.fragment_container);
    // dispatchOnDraw is not public, so it is fetched by reflection and made accessible once,
    // before the loop.
    Method drawn = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnDraw");
    drawn.setAccessible(true);
    // Fetched once and read every turn, so it must be the same object whose processStep the screen
    // updates.
    asia.liquidinc.ekyc.repackage.ReaderState state = face.controller.components.presenterHolder.options.state;
    String shown = "";
    // Each turn shows a frame for the current step, fakes a draw, advances the main looper 40 ms
    // of virtual time and sleeps 10 ms of real time; it stops when the screen finishes or after 90
    // s of wall time.
    for (long end = System.currentTimeMillis() + 90_000; !screen.get().isFinishing() && System.currentTimeMillis() < end; ) {
      // Only FACE_MUSCLE gets the open-mouth picture; every other step gets the closed one.
      boolean mouth = state.processStep == asia.liquidinc.ekyc.repackage.ProcessStep.FACE_MUSCLE;
      // Prints only on a change of step; starting from the empty string makes the first step
      // print.
      if (!shown.equals(state.processStep.name())) {
        shown = state.processStep.name();
        print("face screen: " + shown + ", the applicant's mouth " + (mouth ? "open" : "closed"));
      }
      camera.StandInCamera.show("front", android.graphics.BitmapFactory.decodeStream(
          getClass().getResourceAsStream(mouth ? "/frames/face-open.png" : "/frames/face-closed.png")));
      drawn.invoke(face.flashView.getViewTreeObserver());
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
      Thread.sleep(10);
    }
    // A timed-out loop stops here with the step, current step and fragments in the message,
    // instead of reading a result that was never set.
    if (!screen.get().isFinishing()) {
      throw new IllegalStateException("the face screen is still open after 90 s, at " + state.processStep + " "
          + state.currentStep() + ", showing " + screen.get().getSupportFragmentManager().getFragments());
    }
    // Result code and intent are read before the controller destroys the screen.
    int resultCode = shadowOf(screen.get()).getResultCode();
    Intent data = shadowOf(screen.get()).getResultIntent();
    screen.pause().stop().destroy();
    // Request code 400 is used both here and in handleFaceVerificationResult below; the document
    // screen uses 100.
    context.onActivityResult(activity, 400, resultCode, data);
    // Passes the same result straight to the SDK's handler; its listener throws if no automatic
    // verification result came back.
    asia.liquidinc.ekyc.applicant.LiquidSdk.getInstance(activity).handleFaceVerificationResult(400, resultCode, data,
        result -> {
          if (result.getAutoVerificationResult() == null) {
            throw new IllegalStateException("face result: " + result.getResultStatus() + " " + result.getErrorCode());
          }
          print("face result: " + result.getResultStatus() + " " + result.getErrorCode() + ", photo "
              + result.getAutoVerificationResult().getAutoVerificationFacePhoto().getResultType() + " "
              + result.getAutoVerificationResult().getAutoVerificationFacePhoto().getScore() + ", face "
              + result.getAutoVerificationResult().getAutoVerificationFace().getResultType() + " "
              + result.getAutoVerificationResult().getAutoVerificationFace().getScore());
        });
    // The same wait as in answer(), but with a 10 s limit.
    for (long end = System.currentTimeMillis() + 10_000; answers.get() == 0 && System.currentTimeMillis() < end; ) {
      idle();
      Thread.sleep(20);
    }
  }

  /**
   * LiquidModule.verifyId for a driver licence: the SDK's document screen opens over the host's screen, and the
   * applicant holds the card pictures of src/test/resources/frames up to the stand-in back camera
   * (stubs/robolectric/camera) in the card frame the screen shows: the front, tilted, then the back. The screen's
   * result goes back through the bridge to the module, whose callback gets the status, code and images.
   */
  private void verifyId(VerificationServer server) throws Exception {
    camera.StandInCamera.install();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    Activity host = context.getCurrentActivity();
    AtomicInteger answers = new AtomicInteger();
    // Document type 0 comes first; LiquidDocumentType gives 0 to DRIVER_LICENSE.
    call("LiquidModule", "verifyId", 0, (Callback) args -> {
      // The images are long base64 JPEGs: their lengths are printed instead
      Map<String, Object> answer = ((ReadableNativeMap) args[0]).toHashMap();
      // Any string over 100 characters is replaced by its length, so a 40000-character value
      // prints as "<JPEG, 40000 base64 chars>"; shorter strings and other values stay as they are.
      answer.replaceAll((key, value) -> value instanceof String && ((String) value).length() > 100
          ? "<JPEG, " + ((String) value).length() + " base64 chars>" : value);
      print("LiquidModule.verifyId" + answer);
      answers.incrementAndGet();
    });
    Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
    print("document screen started: " + started.getComponent().getShortClassName());
    org.robolectric.android.controller.ActivityController<asia.liquidinc.ekyc.applicant.document.common.DocumentVerificationActivity> screen =
        Robolectric.buildActivity(asia.liquidinc.ekyc.applicant.document.common.DocumentVerificationActivity.class, started).setup();
    asia.liquidinc.ekyc.repackage.DocumentCaptureFragment fragment = (asia.liquidinc.ekyc.repackage.DocumentCaptureFragment)
        screen.get().getSupportFragmentManager().findFragmentById(asia.liquidinc.ekyc.R.id.fragment_container);
    String held = "";
    for (long end = System.currentTimeMillis() + 90_000; !screen.get().isFinishing() && System.currentTimeMillis() < end; ) {
      String step = fragment.presenter.appContext.sessionHolder.session.state.verificationFlow.name();
      // The card and tilt follow the flow name. A name containing BACK shows the back picture, and
      // one containing DIAGONAL tilts it to 0.6. Any other name gives the front at 1, and a name
      // with both words gives the back card tilted.
      String card = step.contains("BACK") ? "driver_licence_back" : "driver_licence_front";
      float tilt = step.contains("DIAGONAL") ? 0.6f : 1f;
      // The key also holds the frame view's top and height, so a new layout of the card frame
      // re-shows the picture even when the step is unchanged.
      String now = card + tilt + fragment.frameView.getTop() + "/" + fragment.frameView.getHeight();
      // Waits for a laid-out preview with a width, since placing the picture in the frame needs
      // the views' sizes.
      if (fragment.textureView.getWidth() > 0 && !now.equals(held)) {
        held = now;
        print("document screen: " + step + ", the applicant holds " + card + (tilt < 1 ? " tilted" : ""));
        camera.StandInCamera.showInFrame("back", fragment.textureView, fragment.frameView,
            new java.io.File("src/test/resources/frames/" + card + ".png"), tilt);
      }
      // Robolectric lays out only when asked; a phone's screen does so while the preview runs
      fragment.requireView().requestLayout();
      // 17 ms of virtual time per turn, about one 60 Hz frame, plus 20 ms of real sleep so work on
      // other threads can proceed.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
      Thread.sleep(20);
    }
    print("document screen finished: " + camera.StandInCamera.framesDelivered("back") + " camera frames");
    int resultCode = shadowOf(screen.get()).getResultCode();
    Intent data = shadowOf(screen.get()).getResultIntent();
    screen.pause().stop().destroy();
    // ReactActivity hands the screen's result on to the modules
    context.onActivityResult(host, 100, resultCode, data);
    // Waits up to 10 s for verifyId's callback, advancing the main looper each turn.
    for (long end = System.currentTimeMillis() + 10_000; answers.get() == 0 && System.currentTimeMillis() < end; ) {
      idle();
      Thread.sleep(20);
    }
  }

  /** Calls a LiquidModule method that answers through a callback, and waits for the answer. */
  private void answer(String method) throws Exception {
    // Counts callback invocations; the loop below stops on the first one.
    AtomicInteger answers = new AtomicInteger();
    Callback printing = callback("LiquidModule." + method);
    // The cast gives the lambda the Callback type so call() passes it as the method's one
    // argument.
    call("LiquidModule", method, (Callback) args -> {
      printing.invoke(args);
      answers.incrementAndGet();
    });
    // Gives up silently after 30 s; callers then carry on without an answer.
    for (long end = System.currentTimeMillis() + 30_000; answers.get() == 0 && System.currentTimeMillis() < end; ) {
      idle();
      Thread.sleep(20);
    }
  }

  /** POST /applications with the API key, as the app's backend does: answers the applicant's token. */
  private static String registerApplicant(String baseUrl, String apiKey, String applicantId) throws Exception {
    // Sends {"applicantId": ...} with the API key header. For an HTTP error status, getInputStream
    // throws IOException, which ends the run.
    HttpsURLConnection connection = (HttpsURLConnection) new URL(baseUrl + "/applications").openConnection();
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setRequestProperty("X-Ekyc-Api-Key", apiKey);
    connection.setRequestProperty("X-Ekyc-Api-Version", "1.0.0");
    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
    try (OutputStream out = connection.getOutputStream()) {
      out.write(new JSONObject().put("applicantId", applicantId).toString().getBytes(StandardCharsets.UTF_8));
    }
    try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
      // \A matches only the start of input, so next() returns the whole body as one token; its
      // "token" field is returned.
      return new JSONObject(in.useDelimiter("\\A").next()).getString("token");
    }
  }

  /** PUT /applicant_agreements/agree with the applicant's token and the terms versions the server hands out. */
  private static void agree(String baseUrl, String token) throws Exception {
    // The applicant's token authorises this request instead of the API key.
    HttpsURLConnection connection = (HttpsURLConnection) new URL(baseUrl + "/applicant_agreements/agree").openConnection();
    connection.setRequestMethod("PUT");
    connection.setDoOutput(true);
    connection.setRequestProperty("X-Ekyc-Request-Token", token);
    connection.setRequestProperty("X-Ekyc-Api-Version", "1.0.0");
    try (OutputStream out = connection.getOutputStream()) {
      // Fixed body: terms of service version 3 and privacy policy version 2.
      out.write("{\"termsOfServiceVersion\":3,\"privacyPolicyVersion\":2}".getBytes(StandardCharsets.UTF_8));
    }
    // Only the status code is printed; a failing status does not stop the run.
    print("terms agreement: HTTP " + connection.getResponseCode());
  }

  private void webView(Activity activity) {
    // The manager is found by name in the UI manager's registry; the unchecked cast assumes it
    // creates WebView instances.
    UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
    @SuppressWarnings("unchecked")
    ViewManager<WebView, ?> manager =
        uiManager.getViewManagerRegistry_DO_NOT_USE().get("CustomWebView");
    print("CustomWebView commands: " + manager.getCommandsMap());
    ThemedReactContext themed = new ThemedReactContext(context, activity);
    // View tag 3 and props as the UI manager would send them: the messaging module name, a script
    // to inject and the start URL. The next print shows through the shadow what createView loaded
    // and evaluated.
    WebView view = manager.createView(3, themed, new ReactStylesDiffMap(JavaOnlyMap.of(
        "messagingModuleName", "WebViewMessaging",
        "injectedJavaScript", "window.injected = true",
        "url", "https://merchant.example/")), null, null);
    print("web view " + view.getId() + " loads " + shadowOf(view).getLastLoadedUrl()
        + ", runs " + shadowOf(view).getLastEvaluatedJavascript());

    // The UI manager puts the view in the screen's hierarchy
    activity.setContentView(view);

    // The browser engine tells the client of a page load; the page's script posts a message
    shadowOf(view).getWebViewClient().onPageStarted(view, "https://merchant.example/", null);
    // The client callbacks are invoked by hand because Robolectric's WebView loads no page; the
    // posted message then goes through the registered "ReactNativeWebView" interface.
    shadowOf(view).getWebViewClient().onPageFinished(view, "https://merchant.example/");
    ((MidalioWebViewBridge) shadowOf(view).getJavascriptInterface("ReactNativeWebView"))
        .postMessage("{\"hello\":\"native\"}");
    idle();

    // Each command gets the same one-element argument array; after each one, the print shows its
    // effect on the last URL, the reload count or the last script.
    for (Map.Entry<String, Integer> command : manager.getCommandsMap().entrySet()) {
      manager.receiveCommand(view, command.getValue(), JavaOnlyArray.of("window.scrollTo(0, 0)"));
      print("command " + command.getKey() + ": last url " + shadowOf(view).getLastLoadedUrl() + ", reloads "
          + shadowOf(view).getReloadInvocations() + ", last script " + shadowOf(view).getLastEvaluatedJavascript());
    }

    // A plain-http link is loaded over https; the same link again is a loop
    WebResourceRequest link = request("http://merchant.example/plain");
    // Sent twice with the same request: first the plain-http link, then the same link again.
    shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
    print("http link loads " + shadowOf(view).getLastLoadedUrl());
    shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
    idle();
  }

  private void keyboard(Activity activity) {
    // The manager gets the context only through a WeakReference, which stays reachable because the
    // context field holds it.
    KeyboardInsetsManager keyboard = new KeyboardInsetsManager(new WeakReference<>(context));
    keyboard.addUpdater((state, height) -> print("keyboard updater: state " + state + ", height " + height + " dp"));
    idle();
    // The system animates the keyboard open over the decor view
    View decor = activity.getWindow().getDecorView();
    // A 250 ms IME animation whose end insets put 300 px at the bottom for the keyboard and 24 px
    // top and 48 px bottom for system bars.
    WindowInsetsAnimation animation = new WindowInsetsAnimation(WindowInsets.Type.ime(), null, 250);
    WindowInsets insets = new WindowInsets.Builder()
        .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 300))
        .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48))
        .build();
    // The dispatches follow the platform's order, prepare, start, progress, end, which the
    // animation callbacks on the decor view expect.
    decor.dispatchWindowInsetsAnimationPrepare(animation);
    decor.dispatchWindowInsetsAnimationStart(animation,
        new WindowInsetsAnimation.Bounds(Insets.NONE, Insets.of(0, 0, 0, 300)));
    decor.dispatchWindowInsetsAnimationProgress(insets, Collections.singletonList(animation));
    decor.dispatchWindowInsetsAnimationEnd(animation);
  }

  private Object call(String module, String method, Object... args) throws Exception {
    // Throws if the module's name is not registered with the catalyst instance.
    NativeModule target = context.getCatalystInstance().getNativeModule(module);
    // Takes the first public method whose name and parameter count match, so overloads with equal
    // counts are not told apart. invoke only unboxes, so the 0 in verifyId reaches an int
    // parameter, but other types must already match.
    for (Method m : target.getClass().getMethods()) {
      if (m.getName().equals(method) && m.getParameterCount() == args.length) {
        return m.invoke(target, args);
      }
    }
    // Reached when no method of that name has exactly args.length parameters.
    throw new NoSuchMethodException(module + "." + method);
  }

  private static Callback callback(String name) {
    // Prints the label followed by the arguments as show() renders them.
    return args -> print(name + show(args));
  }

  private static PromiseImpl promise(String name) {
    // Resolve prints under "name resolved" and reject under "name rejected".
    return new PromiseImpl(callback(name + " resolved"), callback(name + " rejected"));
  }

  private static WebResourceRequest request(String url) {
    // A main-frame GET with a user gesture and no headers, enough for shouldOverrideUrlLoading.
    return new WebResourceRequest() {
      @Override public Uri getUrl() { return Uri.parse(url); }
      @Override public boolean isForMainFrame() { return true; }
      @Override public boolean isRedirect() { return false; }
      @Override public boolean hasGesture() { return true; }
      @Override public String getMethod() { return "GET"; }
      @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    };
  }

  private static void idle() {
    // Advances the main looper's clock by 100 ms and runs the tasks due in that span; tasks
    // scheduled later stay queued.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  private static String show(Object[] args) {
    // The array is cloned because Arrays.asList writes through, so replaceAll would otherwise
    // change the caller's arguments.
    List<Object> shown = Arrays.asList(args.clone());
    // Bridge maps and arrays become HashMap and ArrayList, whose toString shows their contents.
    shown.replaceAll(a -> a instanceof ReadableNativeMap ? ((ReadableNativeMap) a).toHashMap()
        : a instanceof ReadableNativeArray ? ((ReadableNativeArray) a).toArrayList() : a);
    return shown.toString();
  }

  private static void print(String line) {
    System.out.println(line);
  }
}
