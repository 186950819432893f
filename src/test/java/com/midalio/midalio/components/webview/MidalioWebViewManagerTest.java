/*
 * Tests the CustomWebView view manager the way JS uses it, through the module registry that
 * JsCalls provides. The @Before step resumes the host with an activity and asks the UIManager for
 * the manager. It then creates view tag 3 from props and keeps the WebViewClient the manager
 * installed. Each test calls that client's callbacks or sends commands by name. It then reads back
 * what Robolectric's WebView shadow recorded, or what JsCalls logged as JS calls. Events posted to
 * the main looper show up only after idle() has run them.
 */
package com.midalio.midalio.components.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.midalio.midalio.JsCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** CustomWebView as JS uses it: its props, commands, page events, page messages and navigation errors. */
@RunWith(RobolectricTestRunner.class)
public class MidalioWebViewManagerTest {
  private static final String PAGE = "https://merchant.example/";
  private final JsCalls js = new JsCalls();
  private ViewManager<WebView, ?> manager;
  private WebView view;
  private WebViewClient client;

  @Before
  @SuppressWarnings("unchecked")
  public void createTheView() {
    // setup() runs the activity to the resumed state; onHostResume then makes it the bridge's
    // current activity before the view is built on it.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    js.context.onHostResume(activity);
    UIManagerModule uiManager = js.module("UIManager");
    // The manager is looked up under its JS name, the same way JS reaches it.
    manager = uiManager.getViewManagerRegistry_DO_NOT_USE().get("CustomWebView");
    // 3 is the React tag that lastEvent expects on every event. The props map is wrapped as a diff
    // map, so creation applies url and the injected script as a JS render would.
    view = manager.createView(3, new ThemedReactContext(js.context, activity), new ReactStylesDiffMap(JavaOnlyMap.of(
        "messagingModuleName", "WebViewMessaging", "injectedJavaScript", "window.ready = 1", "url", PAGE)), null, null);
    activity.setContentView(view);
    // The callbacks of this client are called directly, so no real page load is needed.
    client = shadowOf(view).getWebViewClient();
  }

  private void idle() {
    // Events sent through RCTEventEmitter are posted to the main looper; idling for 100 ms runs
    // them so JsCalls records them.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  private void command(String name, String arg) {
    // Commands go by the numeric id that getCommandsMap gives for the name, each with a
    // one-element argument array; a null arg becomes an array holding null.
    manager.receiveCommand(view, manager.getCommandsMap().get(name), JavaOnlyArray.of(arg));
  }

  /** The event that JS got last: its name and data. */
  private Map<String, Object> lastEvent(String name) {
    // lastIndexOf picks the newest receiveEvent call, whose arguments are the view tag, the event
    // name and the event map.
    List<Object> args = js.args.get(js.names.lastIndexOf("RCTEventEmitter.receiveEvent"));
    assertEquals(3, args.get(0));
    assertEquals(name, args.get(1));
    // toHashMap turns the event into Java values, with JS numbers as Double, which is why codes
    // are compared as 8888.0 and -1202.0.
    return ((ReadableNativeMap) args.get(2)).toHashMap();
  }

  private static WebResourceRequest request(String url) {
    return request(url, true, true);
  }

  /**
   * A tapped request has a gesture and is not a redirect; an untapped one is a redirect without a
   * gesture, which is how the loop check is reached.
   */
  private static WebResourceRequest request(String url, boolean mainFrame, boolean tapped) {
    return new WebResourceRequest() {
      @Override public Uri getUrl() { return Uri.parse(url); }
      @Override public boolean isForMainFrame() { return mainFrame; }
      @Override public boolean isRedirect() { return !tapped; }
      @Override public boolean hasGesture() { return tapped; }
      @Override public String getMethod() { return "GET"; }
      @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    };
  }

  @Test
  public void propsLoadThePageAndRunTheScriptOnEveryPage() {
    // The injected script comes back wrapped as an immediately run function, evaluated once the
    // view is created.
    String injected = "(function() {\nwindow.ready = 1;\n})();";
    assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
    assertEquals(injected, shadowOf(view).getLastEvaluatedJavascript());

    command("evaluateJavascript", "1 + 1");
    assertEquals("1 + 1", shadowOf(view).getLastEvaluatedJavascript());
    // Finishing a page evaluates the injected script again, replacing the evaluateJavascript
    // result as the last script run.
    client.onPageFinished(view, PAGE);
    assertEquals(injected, shadowOf(view).getLastEvaluatedJavascript());
  }

  @Test
  public void commandsReachTheWebView() {
    // With no history yet this goBack does nothing, so only the goBack after the two history
    // entries counts.
    command("reload", null);
    command("goBack", null);
    shadowOf(view).pushEntryToHistory(PAGE);
    shadowOf(view).pushEntryToHistory(PAGE + "next");
    command("goBack", null);
    command("injectJavaScript", "go()");
    // An unknown command id is ignored without throwing.
    manager.receiveCommand(view, 99, JavaOnlyArray.of("unknown"));
    assertEquals(1, shadowOf(view).getReloadInvocations());
    assertEquals("only with a page to go back to", 1, shadowOf(view).getGoBackInvocations());
    // injectJavaScript loads the code as a javascript: URL rather than evaluating it.
    assertEquals("javascript:go()", shadowOf(view).getLastLoadedUrl());

    command("postMessage", "he said \"hi\"");
    // postMessage JSON-encodes its argument, escaping the quotes, and dispatches it to the
    // document as an event; this local hides the js field.
    String js = shadowOf(view).getLastEvaluatedJavascript();
    assertTrue(js, js.contains("var data = {\"data\":\"he said \\\"hi\\\"\"};"));
    assertTrue(js, js.contains("document.dispatchEvent(event);"));
  }

  @Test
  public void pageLoadsAndMessagesReachJs() {
    client.onPageStarted(view, PAGE, null);
    idle();
    Map<String, Object> started = lastEvent("topLoadingStart");
    assertEquals(true, started.get("loading"));
    assertEquals(PAGE, started.get("url"));
    client.onPageFinished(view, PAGE);
    idle();
    assertEquals(false, lastEvent("topLoadingFinish").get("loading"));

    ((MidalioWebViewBridge) shadowOf(view).getJavascriptInterface("ReactNativeWebView")).postMessage("hello");
    idle();
    assertEquals("WebViewMessaging.onMessage", js.names.get(js.names.size() - 1));
    // The bridge call reaches the module named by the messagingModuleName prop, with the text
    // under nativeEvent.data.
    Map<?, ?> message = (Map<?, ?>) js.args.get(js.args.size() - 1).get(0);
    assertEquals("hello", ((Map<?, ?>) message.get("nativeEvent")).get("data"));
  }

  @Test
  public void httpLinksLoadOverHttpsAndLoopsAreReported() {
    // false lets the WebView load an https URL itself.
    assertFalse("https goes ahead", client.shouldOverrideUrlLoading(view, request(PAGE + "a")));
    // A tapped main-frame http link is stopped and the same address is loaded over https instead.
    assertTrue(client.shouldOverrideUrlLoading(view, request("http://merchant.example/b")));
    assertEquals(PAGE + "b", shadowOf(view).getLastLoadedUrl());

    // A load error on the upgraded https page is reported to JS as a navigation error.
    client.onReceivedError(view, request(PAGE + "b"), null);
    Map<String, Object> notFound = lastEvent("onNavigateError");
    assertEquals(8888.0, notFound.get("errorCode"));
    assertEquals("Https site not found", notFound.get("message"));

    // A subframe's untapped http load is not upgraded, so the last loaded URL stays the earlier
    // https one.
    assertFalse("a frame's http load stays in its frame", client.shouldOverrideUrlLoading(view, request("http://merchant.example/c", false, false)));
    assertEquals(PAGE + "b", shadowOf(view).getLastLoadedUrl());

    // An untapped redirect back to the http URL that was just upgraded is reported as a loop
    // instead of being upgraded again.
    client.shouldOverrideUrlLoading(view, request("http://merchant.example/b", true, false));
    assertEquals("Infinite http - https loop", lastEvent("onNavigateError").get("message"));

    // Tapped again later, the link loads over https once more.
    view.loadUrl(PAGE);
    client.shouldOverrideUrlLoading(view, request("http://merchant.example/b"));
    assertEquals(PAGE + "b", shadowOf(view).getLastLoadedUrl());
  }

  @Test
  public void sslErrorsAreReported() {
    // An SSL_UNTRUSTED error for the page; the reported url is taken from this error.
    client.onReceivedSslError(view, new SslErrorHandler() { }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, PAGE));
    Map<String, Object> error = lastEvent("onNavigateError");
    assertEquals(-1202.0, error.get("errorCode"));
    assertEquals(PAGE, error.get("url"));
  }

  @Test
  public void theViewIsDestroyedWithTheHost() {
    // Destroying the host destroys the view, so the manager follows the host's lifecycle.
    js.context.onHostDestroy();
    assertTrue(shadowOf(view).wasDestroyCalled());
  }
}
