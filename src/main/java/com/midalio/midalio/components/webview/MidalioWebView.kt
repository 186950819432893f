/*
 * Hosts web content inside a React Native view and reports page activity back to JavaScript. The
 * client calls onPageStarted, onPageFinished and onNavigateError, and the bridge calls onMessage.
 * Each of these builds a map with serializeEventData and sends it through the UI manager's event
 * dispatcher, except that messages can go straight to a named JavaScript module. The injected
 * script is stored, so it runs once when it is set and again after every finished page.
 */
package com.midalio.midalio.components.webview

import android.text.TextUtils
import android.webkit.WebView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.events.RCTEventEmitter
import events.PageFinishedEvent
import events.PageStartedEvent
import events.WebViewMessageEvent

class MidalioWebView(reactContext: ThemedReactContext) : WebView(reactContext), LifecycleEventListener {
  private var injectedJavaScript: String? = null
  private var messagingModuleName: String = ""
  /**
   * Construction throws if the UI manager module is missing, because of the non-null assertion.
   */
  private val eventDispatcher: EventDispatcher =
    reactContext.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher
  /**
   * When non-null, onMessage calls the module named by messagingModuleName directly instead of
   * dispatching an event.
   */
  private var catalystInstance: CatalystInstance? = reactContext.catalystInstance

  init {
    this.settings.javaScriptEnabled = true
    this.settings.defaultTextEncodingName = "utf-8"
    // onHostDestroy destroys the view; onDropViewInstance removes this listener again.
    reactContext.addLifecycleEventListener(this)
  }

  private fun runJavaScript(js: String?) {
    if (this.settings.javaScriptEnabled) {
      if (js != null && !TextUtils.isEmpty(js)) {
        // Wrapping the script in a function keeps its declarations out of the page's global scope;
        // the added semicolon ends a final statement that lacks one.
        val js = "(function() {\n$js;\n})();"
        this.evaluateJavascript(js, null)
      }
    }
  }

  private fun sendDirectMessage(method: String, data: WritableMap) {
    val eventData = WritableNativeMap()
    eventData.putMap("nativeEvent", data)

    val args = WritableNativeArray()
    args.pushMap(eventData)

    // The JavaScript side receives a single argument shaped like {nativeEvent: data}.
    catalystInstance?.callFunction(messagingModuleName, method, args)
  }

  private fun serializeEventData(isLoading: Boolean): WritableMap {
    return Arguments.createMap().apply {
      putDouble("target", id.toDouble())
      putString("title", title)
      putBoolean("loading", isLoading)
      putString("url", url)
      putBoolean("canGoBack", this@MidalioWebView.canGoBack())
      putBoolean("canGoForward", this@MidalioWebView.canGoForward())
    }
  }

  public fun cleanupCallbacksAndDestroy() {
    destroy()
  }

  override fun onHostResume() {
  }

  override fun onHostPause() {
  }

  override fun onHostDestroy() {
    destroy()
  }

  fun onMessage(message: String?) {
    // A page's postMessage arrives on a WebView background thread, so the work is posted to the
    // view's thread before title, url and history are read.
    post {
      val data = serializeEventData(false).apply {
        putString("data", message)
      }

      if (catalystInstance != null) {
        sendDirectMessage("onMessage", data)
      } else {
        val event = WebViewMessageEvent(id, data)
        eventDispatcher.dispatchEvent(event)
      }
    }
  }

  fun onNavigateError(errorCode: Int, message: String?, url: String?) {
    val event = Arguments.createMap().apply {
      putInt("errorCode", errorCode)
      putString("message", message)
      putString("url", url)
    }

    val reactContext = context as ReactContext
    reactContext.getJSModule(RCTEventEmitter::class.java)
      .receiveEvent(id, "onNavigateError", event)
  }

  fun onPageFinished() {
    // Runs after every page load, because a new document drops scripts that ran on the previous
    // one.
    this.runJavaScript(injectedJavaScript)

    val event = PageFinishedEvent(id, serializeEventData(false))
    eventDispatcher.dispatchEvent(event)
  }

  fun onPageStarted() {
    val event = PageStartedEvent(id, serializeEventData(true))
    eventDispatcher.dispatchEvent(event)
  }

  fun setInjectedJavaScript(injectedJavaScript: String) {
    this.injectedJavaScript = injectedJavaScript
    // Also runs at once, so the page already shown gets the script.
    runJavaScript(injectedJavaScript)
  }

  fun setMessagingModuleName(moduleName: String) {
    messagingModuleName = moduleName
  }
}
