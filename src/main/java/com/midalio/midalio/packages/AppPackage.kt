/*
 * Listed in MainApplication's host packages, so React Native takes one native module and one view
 * manager from here.
 */
package com.midalio.midalio.packages

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.midalio.midalio.components.webview.MidalioWebViewManager
import com.reactlibrary.LocalAuthCheckModule

/**
 * Gives React Native the local-auth module and the web view (`CustomWebView`).
 */
class AppPackage : ReactPackage {
  /**
   * Builds a new LocalAuthCheckModule bound to the given context on each call.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(LocalAuthCheckModule(reactContext))

  /**
   * The context is unused here: MidalioWebViewManager is built without it.
   */
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
    listOf(MidalioWebViewManager())
}
