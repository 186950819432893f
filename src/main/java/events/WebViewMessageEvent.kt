package events

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

/**
 * Tells JS that the web view [viewTag] passes on a message from its page; [data] holds the page and the message.
 * The name is one of React Native's default direct events, so no manager has to export it.
 */
class WebViewMessageEvent(viewTag: Int, private val data: WritableMap) : Event<WebViewMessageEvent>(viewTag) {
  override fun getEventName(): String = "topMessage"

  override fun getEventData(): WritableMap = data
}
