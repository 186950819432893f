/*
 * Numbers JavaScript commands for the view manager; from returns null for an unknown number.
 */
package com.midalio.midalio.components.webview

enum class WebViewCommand(val value: Int) {
  GoBack(0),
  GoForward(1),
  Reload(2),
  Stop(3),
  InjectJavaScript(4),
  EvaluateJavaScript(5),
  PostMessage(6);

  companion object {
    fun from(value: Int): WebViewCommand? = entries.firstOrNull { it.value == value }
  }
}
