package events

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

/**
 * Tells JS that the web view [viewTag] started loading a page; [data] holds the page's state.
 * The name is one of React Native's default direct events, so no manager has to export it.
 */
class PageStartedEvent(viewTag: Int, private val data: WritableMap) : Event<PageStartedEvent>(viewTag) {
  override fun getEventName(): String = "topLoadingStart"

  override fun getEventData(): WritableMap = data
}
