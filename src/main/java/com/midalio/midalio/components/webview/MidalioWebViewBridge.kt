/*
 * Exposes postMessage to page scripts and forwards each message to its view.
 */
package com.midalio.midalio.components.webview

import android.webkit.JavascriptInterface

class MidalioWebViewBridge(private val webView: MidalioWebView) {
  @JavascriptInterface
  fun postMessage(message: String?) {
    webView.onMessage(message)
  }
}
