/*
 * Hands React Native one new CaptchaModule bound to the given context, and registers no view
 * managers.
 */
package com.midalio.midalio.packages

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.midalio.midalio.callbacks.CaptchaModule

class CaptchaPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return listOf(
      CaptchaModule(reactContext)
    )
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    // An empty list means this package adds no native UI components.
    return ArrayList()
  }
}
