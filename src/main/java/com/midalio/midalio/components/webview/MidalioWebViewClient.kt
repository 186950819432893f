/*
 * Steers a WebView's navigation: main-frame http loads are replaced by their https form, and
 * failures of that form are reported to MidalioWebView. lastHttpUri links the calls:
 * shouldOverrideUrlLoading records the http url it rewrote, and the error callbacks compare each
 * failing url with its rewritten form. Page start and finish are passed on to the view.
 */
package com.midalio.midalio.components.webview

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Error code sent to JavaScript when the https form of a rewritten url fails or loops.
 */
const val HTTPS_SITE_NOT_FOUND = 8888

/**
 * Rewrites the main frame's plain-http navigations to https. Reports an error when the rewritten
 * url fails or loops back.
 */
class MidalioWebViewClient : WebViewClient() {
  private var lastHttpUri: Uri? = null
  private val defaultClient = WebViewClient()

  private fun replaceHttp(string: String): String {
    return string.replace("http://", "https://")
  }

  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)
    (view as? MidalioWebView)?.onPageFinished()
  }

  override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    super.onPageStarted(view, url, favicon)
    (view as? MidalioWebView)?.onPageStarted()
  }

  override fun onReceivedError(
    view: WebView?,
    request: WebResourceRequest?,
    error: WebResourceError?
  ) {
    val url = request?.url

    if (url != null && lastHttpUri != null && url.toString() == replaceHttp(lastHttpUri.toString())) {
      (view as? MidalioWebView)?.onNavigateError(
        HTTPS_SITE_NOT_FOUND,
        "Https site not found",
        url.toString()
      )
    } else {
      super.onReceivedError(view, request, error)
    }
  }

  override fun onReceivedHttpError(
    view: WebView?,
    request: WebResourceRequest?,
    errorResponse: WebResourceResponse?
  ) {
    val url = request?.url

    // The same check, applied to responses with an HTTP error status such as a 404 from the https
    // url.
    if (url != null && lastHttpUri != null && url.toString() == replaceHttp(lastHttpUri.toString())) {
      (view as? MidalioWebView)?.onNavigateError(
        HTTPS_SITE_NOT_FOUND,
        "Https site not found",
        url.toString()
      )
    } else {
      super.onReceivedHttpError(view, request, errorResponse)
    }
  }

  override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
    // The default handler cancels the load; the view then gets code -1202 with the failing url.
    super.onReceivedSslError(view, handler, error)
    error?.let { it ->
      it.url?.let { url ->
        (view as? MidalioWebView)?.onNavigateError(-1202, "onReceivedSslError", url)
      }
    }
  }

  override fun shouldInterceptRequest(
    view: WebView?,
    request: WebResourceRequest?,
  ): WebResourceResponse? {
    request?.let { it ->
      it.url?.let { url ->
        val urlString = url.toString()

        // Requests under this prefix go to a plain WebViewClient; all others go to the inherited
        // implementation.
        if (urlString.startsWith("https://merchant.example/sp/drawer_loader_", true)) {
          return defaultClient.shouldInterceptRequest(view, request)
        }
      }
    }
    return super.shouldInterceptRequest(view, request)
  }

  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
    request?.let { it ->
      (it.url)?.let { url ->
        val urlString = url.toString()

        // http loads in embedded frames are not rewritten.
        if (urlString.startsWith("https://") || !it.isForMainFrame) {
          // https loads and an embedded frame's loads go ahead unchanged.
          return super.shouldOverrideUrlLoading(view, it)
        }

        // The same http url twice in a row, with no tap, means the https load led back to it.
        // Reloading again would never end.
        if (lastHttpUri == url && !it.hasGesture()) {
          (view as? MidalioWebView)?.onNavigateError(HTTPS_SITE_NOT_FOUND, "Infinite http - https loop", url.toString())
        } else {
          // Recorded before loading, so the error callbacks and the loop check can match the https
          // load against it.
          lastHttpUri = url

          view?.loadUrl(replaceHttp(url.toString()))
        }
      }
    }

    // Returning true cancels the original http load, including when the request or its url is
    // null.
    return true
  }
}
