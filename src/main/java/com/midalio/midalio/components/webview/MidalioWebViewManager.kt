/*
 * Registers MidalioWebView with React Native. It creates and configures each instance, maps props
 * to its setters, and turns numbered commands from JavaScript into WebView calls. Each new view
 * gets MidalioWebViewClient for navigation, a MidalioWebViewBridge for page messages, cookies and
 * DOM storage. When React drops a view, its lifecycle listener is removed before the view is
 * destroyed.
 */
package com.midalio.midalio.components.webview

import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import org.json.JSONException
import org.json.JSONObject

class MidalioWebViewManager : SimpleViewManager<WebView>() {
  private lateinit var webView: MidalioWebView
  private var context: ThemedReactContext? = null

  override fun getCommandsMap(): Map<String, Int> {
    return mapOf(
      "goBack" to WebViewCommand.GoBack.value,
      "goForward" to WebViewCommand.GoForward.value,
      "reload" to WebViewCommand.Reload.value,
      "stopLoading" to WebViewCommand.Stop.value,
      "injectJavaScript" to WebViewCommand.InjectJavaScript.value,
      "evaluateJavascript" to WebViewCommand.EvaluateJavaScript.value,
      "postMessage" to WebViewCommand.PostMessage.value
    )
  }

  override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
    // Registers the event name that MidalioWebView.onNavigateError emits through RCTEventEmitter.
    return MapBuilder.of("onNavigateError", MapBuilder.of("registrationName", "onNavigateError"))
  }

  override fun getName(): String {
    // The component name that JavaScript uses to find this view manager.
    return "CustomWebView"
  }

  @ReactProp(name = "url")
  fun loadUrl(webView: WebView, urlPath: String?) = urlPath?.let {
    webView.loadUrl(it)
  }

  @ReactProp(name = "injectedJavaScript")
  fun setInjectedJavaScript(webView: WebView, injectedJavaScript: String?) {
    // A null prop keeps the script that was set earlier.
    if (injectedJavaScript == null) return
    (webView as? MidalioWebView)?.setInjectedJavaScript(injectedJavaScript)
  }

  @ReactProp(name = "messagingModuleName")
  fun setMessagingModuleName(view: WebView, moduleName: String) {
    (view as MidalioWebView).setMessagingModuleName(moduleName)
  }

  override fun createViewInstance(context: ThemedReactContext): MidalioWebView {
    return MidalioWebView(context).also {
      webView = it
      this.context = context
      // Page scripts reach MidalioWebViewBridge.postMessage as
      // window.ReactNativeWebView.postMessage.
      it.addJavascriptInterface(MidalioWebViewBridge(it), "ReactNativeWebView")
      it.webViewClient = MidalioWebViewClient()
      // enable cookies
      val manager = CookieManager.getInstance()
      // Cookie acceptance is set on the app-wide CookieManager, so it applies to every WebView,
      // while third-party cookies are allowed per view.
      manager.setAcceptCookie(true)
      manager.setAcceptThirdPartyCookies(it, true)
      it.settings.domStorageEnabled = true
      // Fills the parent in both directions.
      it.layoutParams = ViewGroup.LayoutParams(-1, -1)
    }
  }

  override fun onDropViewInstance(view: WebView) {
    super.onDropViewInstance(view)
    (view as MidalioWebView).let {
      (it.context as? ThemedReactContext)?.removeLifecycleEventListener(it)
      // Runs after the listener is removed, so a later host destroy does not destroy the view a
      // second time.
      it.cleanupCallbacksAndDestroy()
    }
  }

  override fun receiveCommand(webView: WebView, commandId: Int, args: ReadableArray?) {
    // Unknown ids are ignored.
    val command = WebViewCommand.from(commandId) ?: return

    when (command) {
      WebViewCommand.GoBack -> if (webView.canGoBack()) webView.goBack()
      WebViewCommand.GoForward -> if (webView.canGoForward()) webView.goForward()
      WebViewCommand.Reload -> webView.reload()
      WebViewCommand.Stop -> webView.stopLoading()
      WebViewCommand.InjectJavaScript -> args?.let {
        // Runs the first argument as a javascript: url in the current page.
        webView.loadUrl("javascript:${it.getString(0)}")
      }
      WebViewCommand.EvaluateJavaScript -> args?.getString(0)?.let {
        webView.evaluateJavascript(it, null)
      }

      WebViewCommand.PostMessage -> {
        try {
          val webViewEventData = JSONObject()
          // Putting the string into a JSONObject escapes it, so it is embedded in the script as a
          // valid object literal; a null args array throws here.
          webViewEventData.put("data", args!!.getString(0))
          val object_name = "document"
          // The script dispatches a message event on document with the string as event.data; where
          // the MessageEvent constructor throws, it falls back to createEvent and
          // initMessageEvent.
          val js = "(function () {" +
            "var event;" +
            "var data = " + webViewEventData + ";" +
            "try {" +
            "event = new MessageEvent('message', data);" +
            "} catch (e) {" +
            "event = document.createEvent('MessageEvent');" +
            "event.initMessageEvent('message', true, true, data.data, data.origin, data.lastEventId, data.source);" +
            "}" +
            "$object_name.dispatchEvent(event);" +
            "})();"

          (webView as MidalioWebView).evaluateJavascript(js, null)
        } catch (e: JSONException) {
          throw RuntimeException(e)
        }
      }
    }
  }
}
