/*
 * Loads the mapbufferjni native library at most once per process. The load is wrapped in a
 * Systrace section and in start and end React markers.
 */
package mapbuffer

import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.soloader.SoLoader
import com.facebook.systrace.Systrace

internal object MapBufferSoLoader {

  @Volatile
  private var loaded = false

  @JvmStatic
  @Synchronized
  fun load() {
    if (loaded) {
      return
    }

    // The flag is set before loading, and @Synchronized stops concurrent callers from loading
    // twice.
    loaded = true
    Systrace.beginSection(
      0L,
      "ReadableMapBufferSoLoader.staticInit::load:mapbufferjni",
    )
    ReactMarker.logMarker(ReactMarkerConstants.LOAD_REACT_NATIVE_MAPBUFFER_SO_FILE_START)
    SoLoader.loadLibrary("mapbufferjni")
    ReactMarker.logMarker(ReactMarkerConstants.LOAD_REACT_NATIVE_MAPBUFFER_SO_FILE_END)
    Systrace.endSection(0L)
  }
}
