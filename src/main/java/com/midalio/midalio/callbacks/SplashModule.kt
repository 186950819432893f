/*
 * Lets JavaScript tell native Android code that the React Native side has finished loading, by
 * sending an in-process local broadcast.
 */
package com.midalio.midalio.callbacks

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class SplashModule(
  private val reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String {
    return "SplashModule"
  }

  companion object {
    const val LOCAL_BROADCAST_SPLASH = "splash screen callback";
    const val RN_SOURCE_LOADED = "react-native loading completed";
  }

  @ReactMethod
  fun setLoadingCompleted() {
    // Receivers registered with LocalBroadcastManager for this action see the RN_SOURCE_LOADED
    // extra set to true.
    val intent = Intent(LOCAL_BROADCAST_SPLASH)
    intent.putExtra(RN_SOURCE_LOADED, true)
    LocalBroadcastManager.getInstance(reactApplicationContext).sendBroadcast(intent)
  }
}
