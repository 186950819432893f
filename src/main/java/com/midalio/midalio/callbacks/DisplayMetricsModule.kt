/*
 * Exposes the device OS version, model and screen density to JavaScript as synchronous calls.
 * Density is read from display metrics captured once in the constructor.
 */
package com.midalio.midalio.callbacks

import android.os.Build
import android.util.DisplayMetrics
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class DisplayMetricsModule(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {

private val displayMetrics: DisplayMetrics

    init {
        displayMetrics = reactApplicationContext.resources.displayMetrics
    }

  override fun getName(): String {
    return "DisplayMetricsModule"
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  fun getOSVersion(): String {
    // Truncated to at most 10 characters.
    return Build.VERSION.RELEASE.take(10)
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  fun getModel(): String {
    // Truncated to at most 20 characters.
    return Build.MODEL.take(20)
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  fun getXdpi(): Int {
    // The float dpi is truncated toward zero, so 403.4 becomes 403.
    return displayMetrics.xdpi.toInt()
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  fun getYdpi(): Int {
    return displayMetrics.ydpi.toInt()
  }
}
